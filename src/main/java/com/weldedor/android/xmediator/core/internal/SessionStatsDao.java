/*
 * Records and aggregates per-session ad statistics in the segmentation_session_stats table through
 * Room. Each public operation hands a static *OnConnection helper to DBUtil, which supplies the
 * SQLiteConnection. Writes run read-write inside a transaction, reads run read-only without one,
 * and all but updateSessionDurations suspend through the given continuation. Write helpers bump
 * one ad format's counter and add to its running sum in a single UPDATE keyed by session_id. The
 * three report queries share one 19-column aggregate SELECT and map it into a
 * SessionStatsReportEntity.
 */
package com.weldedor.android.xmediator.core.internal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase_Impl;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionStatsDao implements SessionStatsStore {
	/**
	 * Room database that DBUtil draws connections from; every query and update in this class runs
	 * against it.
	 */
	@NotNull
	public final RoomDatabase database;
	/**
	 * Adapter that writes a whole SessionStatsEntity row; it is created once per DAO and reused by
	 * each insert call.
	 */
	@NotNull
	public final SessionStatsInsertAdapter insertAdapter;

	/**
	 * The getClass() call is a null check: it throws NullPointerException for a null database
	 * before any field is set.
	 */
	public SessionStatsDao(@NotNull SessionStatsDatabase_Impl database) {
		database.getClass();
		this.database = database;
		this.insertAdapter = new SessionStatsInsertAdapter();
	}

	@Override
	@Nullable
	public final Object insert(@NotNull SessionStatsEntity entity, @NotNull InsertStatsContinuation continuation) {
		// The two flags ask DBUtil for a writable connection (read-only false) inside a
		// transaction (true), so the insert commits or rolls back as a unit. The lambda captures
		// this so the static helper can reach insertAdapter.
		Object result = DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> insertOnConnection(this, entity, _connection), continuation);
		// When the call suspends, DBUtil returns the COROUTINE_SUSPENDED marker, and it must be
		// passed back unchanged so the coroutine resumes later through the continuation. Otherwise
		// the work has already finished and Unit is the result.
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	/**
	 * Runs on the connection DBUtil supplied, within the caller's transaction; the adapter does
	 * the actual row write.
	 */
	public static final Unit insertOnConnection(SessionStatsDao dao, SessionStatsEntity entity, SQLiteConnection _connection) {
		_connection.getClass();
		dao.insertAdapter.insert(_connection, entity);
		return Unit.INSTANCE;
	}

	@Override
	@Nullable
	public final Object addBannerImpression(@NotNull String sessionId, double ecpm, @NotNull ImpressionContinuation continuation) {
		// Same write-transaction pattern as insert: counts one banner impression for sessionId and
		// adds its ecpm to the session's running sum.
		Object result = DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> addBannerImpressionOnConnection(ecpm, sessionId, _connection), continuation);
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static final Unit addBannerImpressionOnConnection(double ecpm, String sessionId, SQLiteConnection _connection) {
		// Counter and sum move together in one UPDATE, so mean banner ecpm is sum_ban_ecpm /
		// ban_imps. For example, ban_imps 2 with sum 3.5, then ecpm 1.25, gives 3 and 4.75, a mean
		// of about 1.58. A sessionId with no row matches nothing, and the update changes zero rows
		// without error.
		String _sql = "\n        UPDATE segmentation_session_stats\n        SET ban_imps = ban_imps + 1,\n            sum_ban_ecpm = sum_ban_ecpm + ?\n        WHERE session_id = ?\n        ";
		_connection.getClass();
		// Preparing can throw; the try starts only after it, so close() runs exactly for a
		// statement that was created.
		SQLiteStatement _stmt = _connection.prepare(_sql);

		Unit result;
		try {
			// Bind indexes are 1-based and follow the order of the ? placeholders: ecpm first,
			// then sessionId.
			_stmt.bindDouble(1, ecpm);
			_stmt.bindText(2, sessionId);
			// A single step() executes the UPDATE; its boolean is ignored because an UPDATE
			// returns no rows.
			_stmt.step();
			result = Unit.INSTANCE;
		} finally {
			// Closing in finally releases the prepared statement even when binding or stepping
			// throws.
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object addInterstitialImpression(@NotNull String sessionId, double ecpm, @NotNull ImpressionContinuation continuation) {
		// Interstitial variant of the impression write: identical flow and transaction flags, only
		// the columns differ (itt_imps and sum_itt_ecpm).
		Object result = DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> addInterstitialImpressionOnConnection(ecpm, sessionId, _connection), continuation);
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static final Unit addInterstitialImpressionOnConnection(double ecpm, String sessionId, SQLiteConnection _connection) {
		String _sql = "\n        UPDATE segmentation_session_stats\n        SET itt_imps = itt_imps + 1,\n            sum_itt_ecpm = sum_itt_ecpm + ?\n        WHERE session_id = ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		Unit result;
		try {
			_stmt.bindDouble(1, ecpm);
			_stmt.bindText(2, sessionId);
			_stmt.step();
			result = Unit.INSTANCE;
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object addRewardedImpression(@NotNull String sessionId, double ecpm, @NotNull ImpressionContinuation continuation) {
		// Rewarded variant: updates rew_imps and sum_rew_ecpm for sessionId in a write
		// transaction.
		Object result = DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> addRewardedImpressionOnConnection(ecpm, sessionId, _connection), continuation);
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static final Unit addRewardedImpressionOnConnection(double ecpm, String sessionId, SQLiteConnection _connection) {
		String _sql = "\n        UPDATE segmentation_session_stats\n        SET rew_imps = rew_imps + 1,\n            sum_rew_ecpm = sum_rew_ecpm + ?\n        WHERE session_id = ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		Unit result;
		try {
			_stmt.bindDouble(1, ecpm);
			_stmt.bindText(2, sessionId);
			_stmt.step();
			result = Unit.INSTANCE;
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object addAppOpenImpression(@NotNull String sessionId, double ecpm, @NotNull ImpressionContinuation continuation) {
		// App-open variant, updating apo_imps and sum_apo_ecpm under the same write transaction.
		Object result = DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> addAppOpenImpressionOnConnection(ecpm, sessionId, _connection), continuation);
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static final Unit addAppOpenImpressionOnConnection(double ecpm, String sessionId, SQLiteConnection _connection) {
		String _sql = "\n        UPDATE segmentation_session_stats\n        SET apo_imps = apo_imps + 1,\n            sum_apo_ecpm = sum_apo_ecpm + ?\n        WHERE session_id = ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		Unit result;
		try {
			_stmt.bindDouble(1, ecpm);
			_stmt.bindText(2, sessionId);
			_stmt.step();
			result = Unit.INSTANCE;
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object addNativeImpression(@NotNull String sessionId, double ecpm, @NotNull ImpressionContinuation continuation) {
		// Native variant, updating nat_imps and sum_nat_ecpm. Native, like banner, has no close
		// method in this class.
		Object result = DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> addNativeImpressionOnConnection(ecpm, sessionId, _connection), continuation);
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static final Unit addNativeImpressionOnConnection(double ecpm, String sessionId, SQLiteConnection _connection) {
		String _sql = "\n        UPDATE segmentation_session_stats\n        SET nat_imps = nat_imps + 1,\n            sum_nat_ecpm = sum_nat_ecpm + ?\n        WHERE session_id = ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		Unit result;
		try {
			_stmt.bindDouble(1, ecpm);
			_stmt.bindText(2, sessionId);
			_stmt.step();
			result = Unit.INSTANCE;
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object addInterstitialClose(@NotNull String sessionId, long durationMs, @NotNull CloseContinuation continuation) {
		// Counts one interstitial close and adds its duration. durationMs is bound as a long,
		// unlike the impression writes, which bind a double.
		Object result = DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> addInterstitialCloseOnConnection(durationMs, sessionId, _connection), continuation);
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static final Unit addInterstitialCloseOnConnection(long durationMs, String sessionId, SQLiteConnection _connection) {
		// Example: itt_closes 4 and sum_itt_duration 20000, then a close of 5000, gives 5 and
		// 25000, a mean of 5000 per close. As with impressions, an unknown sessionId updates
		// nothing.
		String _sql = "\n        UPDATE segmentation_session_stats\n        SET itt_closes = itt_closes + 1,\n            sum_itt_duration = sum_itt_duration + ?\n        WHERE session_id = ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		Unit result;
		try {
			_stmt.bindLong(1, durationMs);
			_stmt.bindText(2, sessionId);
			_stmt.step();
			result = Unit.INSTANCE;
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object addRewardedClose(@NotNull String sessionId, long durationMs, @NotNull CloseContinuation continuation) {
		// Rewarded close: bumps rew_closes and adds durationMs to sum_rew_duration in one
		// transactional UPDATE.
		Object result = DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> addRewardedCloseOnConnection(durationMs, sessionId, _connection), continuation);
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static final Unit addRewardedCloseOnConnection(long durationMs, String sessionId, SQLiteConnection _connection) {
		String _sql = "\n        UPDATE segmentation_session_stats\n        SET rew_closes = rew_closes + 1,\n            sum_rew_duration = sum_rew_duration + ?\n        WHERE session_id = ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		Unit result;
		try {
			_stmt.bindLong(1, durationMs);
			_stmt.bindText(2, sessionId);
			_stmt.step();
			result = Unit.INSTANCE;
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object addAppOpenClose(@NotNull String sessionId, long durationMs, @NotNull CloseContinuation continuation) {
		// App-open close: bumps apo_closes and adds durationMs to sum_apo_duration in one
		// transactional UPDATE.
		Object result = DBUtil.performSuspending(this.database, false, true, (SQLiteConnection _connection) -> addAppOpenCloseOnConnection(durationMs, sessionId, _connection), continuation);
		if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
			return result;
		}
		return Unit.INSTANCE;
	}

	public static final Unit addAppOpenCloseOnConnection(long durationMs, String sessionId, SQLiteConnection _connection) {
		String _sql = "\n        UPDATE segmentation_session_stats\n        SET apo_closes = apo_closes + 1,\n            sum_apo_duration = sum_apo_duration + ?\n        WHERE session_id = ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		Unit result;
		try {
			_stmt.bindLong(1, durationMs);
			_stmt.bindText(2, sessionId);
			_stmt.step();
			result = Unit.INSTANCE;
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object getTotalStats(@NotNull TotalStatsContinuation continuation) {
		// Reads use a read-only connection (true) and no transaction (false). The result of
		// performSuspending is returned as is, so it is either COROUTINE_SUSPENDED or the
		// SessionStatsReportEntity itself.
		return DBUtil.performSuspending(this.database, true, false, SessionStatsDao::getTotalStatsOnConnection, continuation);
	}

	public static final SessionStatsReportEntity getTotalStatsOnConnection(SQLiteConnection _connection) {
		// Aggregates over every row in the table. An aggregate SELECT without GROUP BY yields
		// exactly one row even when the table is empty; COUNT is then 0 and each SUM is NULL.
		String _sql = "\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		SessionStatsReportEntity result;
		try {
			// Guards the one-row expectation: step() returning false means no row, and the entity
			// cannot be null.
			if (!_stmt.step()) {
				throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity>.");
			}

			// Column indexes 0 to 18 follow the SELECT list order. Adding, removing or reordering
			// a column there means changing these reads and the constructor arguments to match.
			// SQLite reads a NULL SUM as 0 through getLong and getDouble.
			int sessionCount_ = (int) _stmt.getLong(0);
			long activeTime = _stmt.getLong(1);
			long totalTime = _stmt.getLong(2);
			// Counts come back as 64-bit longs and are narrowed to int. The cast keeps only the
			// low 32 bits, so a total above 2,147,483,647 wraps to a wrong value.
			int bannerImpressions_ = (int) _stmt.getLong(3);
			int interstitialImpressions_ = (int) _stmt.getLong(4);
			int rewardedImpressions_ = (int) _stmt.getLong(5);
			int appOpenImpressions_ = (int) _stmt.getLong(6);
			int nativeImpressions_ = (int) _stmt.getLong(7);
			// The ecpm sums are read as doubles; the duration sums below stay long because the
			// write methods bind them with bindLong.
			double sumBannerEcpm_ = _stmt.getDouble(8);
			double sumInterstitialEcpm_ = _stmt.getDouble(9);
			double sumRewardedEcpm_ = _stmt.getDouble(10);
			double sumAppOpenEcpm_ = _stmt.getDouble(11);
			double sumNativeEcpm_ = _stmt.getDouble(12);
			int interstitialCloses_ = (int) _stmt.getLong(13);
			int rewardedCloses_ = (int) _stmt.getLong(14);
			int appOpenCloses_ = (int) _stmt.getLong(15);
			long sumInterstitialDuration_ = _stmt.getLong(16);
			long sumRewardedDuration_ = _stmt.getLong(17);
			long sumAppOpenDuration_ = _stmt.getLong(18);
			// The entity carries sums and counts, not averages, so a mean is sum divided by count,
			// e.g. sumBannerEcpm 4.75 over bannerImpressions 3 is about 1.58.
			result = new SessionStatsReportEntity(sessionCount_, activeTime, totalTime, bannerImpressions_,
					interstitialImpressions_, rewardedImpressions_, appOpenImpressions_, nativeImpressions_, sumBannerEcpm_,
					sumInterstitialEcpm_, sumRewardedEcpm_, sumAppOpenEcpm_, sumNativeEcpm_, interstitialCloses_,
					rewardedCloses_, appOpenCloses_, sumInterstitialDuration_, sumRewardedDuration_, sumAppOpenDuration_);
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object getRecentSessionIds(@NotNull String excludeSessionId, int limit, @NotNull RecentSessionIdsContinuation continuation) {
		// Read-only and non-transactional, like the other queries; yields a List<String> of
		// session ids.
		return DBUtil.performSuspending(this.database, true, false, (SQLiteConnection _connection) -> getRecentSessionIdsOnConnection(excludeSessionId, limit, _connection), continuation);
	}

	public static final List<String> getRecentSessionIdsOnConnection(String excludeSessionId, int limit, SQLiteConnection _connection) {
		// Highest rowId first, skipping excludeSessionId. Example: rows a, b, c, d, e with rowIds
		// 1 to 5, exclude e, limit 2, returns [d, c].
		String _sql = "\n            SELECT\n                session_id\n                FROM segmentation_session_stats\n            WHERE session_id != ?\n            ORDER BY rowId DESC\n            LIMIT ?\n            ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		List result;
		try {
			_stmt.bindText(1, excludeSessionId);
			// limit is bound as a long. SQLite treats a negative LIMIT as no limit, and a LIMIT of
			// 0 returns no ids.
			_stmt.bindLong(2, limit);
			ArrayList _result = new ArrayList();

			// Each step() advances to the next row until it returns false; an empty match leaves
			// the list empty rather than null.
			while (_stmt.step()) {
				String item = _stmt.getText(0);
				_result.add(item);
			}

			result = _result;
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	public final void updateSessionDurations(@NotNull String sessionId, long activeDuration, long totalDuration) {
		sessionId.getClass();
		DBUtil.performBlocking(this.database, false, true, (SQLiteConnection _connection) -> updateSessionDurationsOnConnection(activeDuration, totalDuration, sessionId, _connection));
	}

	public static final Unit updateSessionDurationsOnConnection(long activeDuration, long totalDuration, String sessionId, SQLiteConnection _connection) {
		// Overwrites both durations with the given values rather than adding to them, so each call
		// replaces the last: calling with 30000 and then 45000 leaves active_duration at 45000,
		// not 75000.
		String _sql = "\n            UPDATE segmentation_session_stats\n            SET active_duration = ?,\n                total_duration = ?\n            WHERE session_id = ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		Unit result;
		try {
			// Placeholders bind in order: activeDuration, totalDuration, then sessionId for the
			// WHERE clause.
			_stmt.bindLong(1, activeDuration);
			_stmt.bindLong(2, totalDuration);
			_stmt.bindText(3, sessionId);
			_stmt.step();
			result = Unit.INSTANCE;
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object getStatsForSession(@NotNull String sessionId, @NotNull SessionStatsContinuation continuation) {
		// Read-only query for one session's report, returned through the continuation or as the
		// entity directly.
		return DBUtil.performSuspending(this.database, true, false, (SQLiteConnection _connection) -> getStatsForSessionOnConnection(sessionId, _connection), continuation);
	}

	public static final SessionStatsReportEntity getStatsForSessionOnConnection(String sessionId, SQLiteConnection _connection) {
		// Same aggregate as the total report, filtered to one session_id. It still returns one
		// row: sessionCount is the number of matching rows, 0 with NULL sums when the id is
		// absent.
		String _sql = "\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE session_id = ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		SessionStatsReportEntity result;
		try {
			_stmt.bindText(1, sessionId);
			if (!_stmt.step()) {
				throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity>.");
			}

			// Mapping is identical to the total report; a change to the shared column list must be
			// made in all three query helpers.
			int sessionCount_ = (int) _stmt.getLong(0);
			long activeTime = _stmt.getLong(1);
			long totalTime = _stmt.getLong(2);
			int bannerImpressions_ = (int) _stmt.getLong(3);
			int interstitialImpressions_ = (int) _stmt.getLong(4);
			int rewardedImpressions_ = (int) _stmt.getLong(5);
			int appOpenImpressions_ = (int) _stmt.getLong(6);
			int nativeImpressions_ = (int) _stmt.getLong(7);
			double sumBannerEcpm_ = _stmt.getDouble(8);
			double sumInterstitialEcpm_ = _stmt.getDouble(9);
			double sumRewardedEcpm_ = _stmt.getDouble(10);
			double sumAppOpenEcpm_ = _stmt.getDouble(11);
			double sumNativeEcpm_ = _stmt.getDouble(12);
			int interstitialCloses_ = (int) _stmt.getLong(13);
			int rewardedCloses_ = (int) _stmt.getLong(14);
			int appOpenCloses_ = (int) _stmt.getLong(15);
			long sumInterstitialDuration_ = _stmt.getLong(16);
			long sumRewardedDuration_ = _stmt.getLong(17);
			long sumAppOpenDuration_ = _stmt.getLong(18);
			result = new SessionStatsReportEntity(sessionCount_, activeTime, totalTime, bannerImpressions_,
					interstitialImpressions_, rewardedImpressions_, appOpenImpressions_, nativeImpressions_, sumBannerEcpm_,
					sumInterstitialEcpm_, sumRewardedEcpm_, sumAppOpenEcpm_, sumNativeEcpm_, interstitialCloses_,
					rewardedCloses_, appOpenCloses_, sumInterstitialDuration_, sumRewardedDuration_, sumAppOpenDuration_);
		} finally {
			_stmt.close();
		}

		return result;
	}

	@Override
	@Nullable
	public final Object getStatsBetween(long fromTimestamp, long toTimestamp, @NotNull StatsBetweenContinuation continuation) {
		// Read-only report restricted to sessions whose started_at falls in the given range.
		return DBUtil.performSuspending(this.database, true, false, (SQLiteConnection _connection) -> getStatsBetweenOnConnection(fromTimestamp, toTimestamp, _connection), continuation);
	}

	public static final SessionStatsReportEntity getStatsBetweenOnConnection(long fromTimestamp, long toTimestamp, SQLiteConnection _connection) {
		// The range is half-open: started_at >= from and < to. With from 100 and to 200, a session
		// started at 100 is counted and one at 200 is not, so consecutive ranges never count a
		// session twice. If from is not below to, nothing matches and sessionCount is 0.
		String _sql = "\n        SELECT\n            COUNT(session_id)       AS sessionCount,\n            SUM(active_duration)    AS activeTime,\n            SUM(total_duration)     AS totalTime,\n            SUM(ban_imps)           AS bannerImpressions,\n            SUM(itt_imps)           AS interstitialImpressions,\n            SUM(rew_imps)           AS rewardedImpressions,\n            SUM(apo_imps)           AS appOpenImpressions,\n            SUM(nat_imps)           AS nativeImpressions,\n            SUM(sum_ban_ecpm)       AS sumBannerEcpm,\n            SUM(sum_itt_ecpm)       AS sumInterstitialEcpm,\n            SUM(sum_rew_ecpm)       AS sumRewardedEcpm,\n            SUM(sum_apo_ecpm)       AS sumAppOpenEcpm,\n            SUM(sum_nat_ecpm)       AS sumNativeEcpm,\n            SUM(itt_closes)         AS interstitialCloses,\n            SUM(rew_closes)         AS rewardedCloses,\n            SUM(apo_closes)         AS appOpenCloses,\n            SUM(sum_itt_duration)   AS sumInterstitialDuration,\n            SUM(sum_rew_duration)   AS sumRewardedDuration,\n            SUM(sum_apo_duration)   AS sumAppOpenDuration\n        FROM segmentation_session_stats\n        WHERE started_at >= ?\n            AND started_at < ?\n        ";
		_connection.getClass();
		SQLiteStatement _stmt = _connection.prepare(_sql);

		SessionStatsReportEntity result;
		try {
			// fromTimestamp binds to the >= bound and toTimestamp to the < bound; swapping them
			// makes the range empty.
			_stmt.bindLong(1, fromTimestamp);
			_stmt.bindLong(2, toTimestamp);
			if (!_stmt.step()) {
				throw new IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity>.");
			}

			int sessionCount_ = (int) _stmt.getLong(0);
			long activeTime = _stmt.getLong(1);
			long totalTime = _stmt.getLong(2);
			int bannerImpressions_ = (int) _stmt.getLong(3);
			int interstitialImpressions_ = (int) _stmt.getLong(4);
			int rewardedImpressions_ = (int) _stmt.getLong(5);
			int appOpenImpressions_ = (int) _stmt.getLong(6);
			int nativeImpressions_ = (int) _stmt.getLong(7);
			double sumBannerEcpm_ = _stmt.getDouble(8);
			double sumInterstitialEcpm_ = _stmt.getDouble(9);
			double sumRewardedEcpm_ = _stmt.getDouble(10);
			double sumAppOpenEcpm_ = _stmt.getDouble(11);
			double sumNativeEcpm_ = _stmt.getDouble(12);
			int interstitialCloses_ = (int) _stmt.getLong(13);
			int rewardedCloses_ = (int) _stmt.getLong(14);
			int appOpenCloses_ = (int) _stmt.getLong(15);
			long sumInterstitialDuration_ = _stmt.getLong(16);
			long sumRewardedDuration_ = _stmt.getLong(17);
			long sumAppOpenDuration_ = _stmt.getLong(18);
			result = new SessionStatsReportEntity(sessionCount_, activeTime, totalTime, bannerImpressions_,
					interstitialImpressions_, rewardedImpressions_, appOpenImpressions_, nativeImpressions_, sumBannerEcpm_,
					sumInterstitialEcpm_, sumRewardedEcpm_, sumAppOpenEcpm_, sumNativeEcpm_, interstitialCloses_,
					rewardedCloses_, appOpenCloses_, sumInterstitialDuration_, sumRewardedDuration_, sumAppOpenDuration_);
		} finally {
			_stmt.close();
		}

		return result;
	}
}
