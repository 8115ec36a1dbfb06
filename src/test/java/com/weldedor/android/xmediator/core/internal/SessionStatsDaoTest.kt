/*
 * Checks the session stats store reached through ServiceLocator: inserting sessions, adding
 * impressions and closes, setting durations, and the total, per-session, time-range and recent-id
 * queries. Each store method that takes a continuation is driven through the await helper, while
 * updateSessionDurations is a plain call run on the IO dispatcher. Three sessions start at 1000,
 * 2000 and 3000, and each expected report below sums only the calls made here.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionStatsDaoTest {
    /** Calls a store method the way a suspend caller does: its continuation is this coroutine's. */
    private suspend fun <T> await(call: (Continuation<T>) -> Any?): T = suspendCoroutineUninterceptedOrReturn(call)

    @Test
    fun recordsSessionsAndSumsTheirStats() = runBlocking {
        ServiceLocator.initialize(RuntimeEnvironment.getApplication(), "app-key", InitSettings())
        val dao = ServiceLocator.sessionStatsDao
        for ((id, startedAt) in listOf("s1" to 1000L, "s2" to 2000L, "s3" to 3000L)) {
            await<Unit> { dao.insert(SessionStatsEntity(id, startedAt), InsertStatsContinuation(it)) }
        }
        await<Unit> { dao.addBannerImpression("s1", 1.5, ImpressionContinuation(it)) }
        await<Unit> { dao.addBannerImpression("s1", 2.5, ImpressionContinuation(it)) }
        await<Unit> { dao.addInterstitialImpression("s1", 3.0, ImpressionContinuation(it)) }
        await<Unit> { dao.addRewardedImpression("s2", 4.0, ImpressionContinuation(it)) }
        await<Unit> { dao.addAppOpenImpression("s2", 0.5, ImpressionContinuation(it)) }
        await<Unit> { dao.addNativeImpression("s3", 0.25, ImpressionContinuation(it)) }
        // No session has this id, so this impression is counted nowhere, and banner totals below
        // stay at 2 impressions and 4.0.
        await<Unit> { dao.addBannerImpression("unknown", 9.0, ImpressionContinuation(it)) }
        await<Unit> { dao.addInterstitialClose("s1", 3000, CloseContinuation(it)) }
        await<Unit> { dao.addInterstitialClose("s1", 5000, CloseContinuation(it)) }
        await<Unit> { dao.addRewardedClose("s2", 7000, CloseContinuation(it)) }
        await<Unit> { dao.addAppOpenClose("s2", 1000, CloseContinuation(it)) }
        // A session inserted again keeps its row and stats.
        await<Unit> { dao.insert(SessionStatsEntity("s1", 1500), InsertStatsContinuation(it)) }
        // Durations are set, not added: s1 ends at 40 and 60, so the totals are 40 + 5 = 45 and 60
        // + 8 = 68.
        withContext(Dispatchers.IO) {
            dao.updateSessionDurations("s1", 10, 20)
            dao.updateSessionDurations("s1", 40, 60)
            dao.updateSessionDurations("s2", 5, 8)
        }

        // Worked totals: banner 1.5 + 2.5 = 4.0 over 2 impressions, and interstitial closes 3000 +
        // 5000 = 8000 over 2. Each other kind counts one.
        val total = await<SessionStatsReportEntity> { dao.getTotalStats(TotalStatsContinuation(it)) }
        assertEquals(
            SessionStatsReportEntity(3, 45, 68, 2, 1, 1, 1, 1, 4.0, 3.0, 4.0, 0.5, 0.25, 2, 1, 1, 8000, 7000, 1000),
            total
        )
        val s1 = await<SessionStatsReportEntity> { dao.getStatsForSession("s1", SessionStatsContinuation(it)) }
        assertEquals(SessionStatsReportEntity(1, 40, 60, 2, 1, 0, 0, 0, 4.0, 3.0, 0.0, 0.0, 0.0, 2, 0, 0, 8000, 0, 0), s1)
        // A session with no row gives a zero-filled report instead of failing.
        val missing = await<SessionStatsReportEntity> { dao.getStatsForSession("none", SessionStatsContinuation(it)) }
        assertEquals(0, missing.sessionCount)
        assertEquals(0, missing.bannerImpressions)

        // Half-open: a session starting at 1000 counts, one starting at 3000 does not.
        val range = await<SessionStatsReportEntity> { dao.getStatsBetween(1000, 3000, StatsBetweenContinuation(it)) }
        assertEquals(2, range.sessionCount)
        // s1 brings 4.0 + 3.0 and s2 brings 4.0 + 0.5, so the sum is 11.5. s3's native impression
        // falls outside the range.
        assertEquals(11.5, range.sumBannerEcpm + range.sumInterstitialEcpm + range.sumRewardedEcpm + range.sumAppOpenEcpm, 0.0)
        assertEquals(0, range.nativeImpressions)

        val recent = await<List<String>> { dao.getRecentSessionIds("s3", 5, RecentSessionIdsContinuation(it)) }
        // The given id is left out, and the rest come newest start first, up to the limit. With s2
        // left out and a limit of 1, only s3 remains.
        assertEquals(listOf("s2", "s1"), recent)
        assertEquals(listOf("s3"), await<List<String>> { dao.getRecentSessionIds("s2", 1, RecentSessionIdsContinuation(it)) })
    }
}
