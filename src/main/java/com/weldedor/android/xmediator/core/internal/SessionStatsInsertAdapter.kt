package com.weldedor.android.xmediator.core.internal

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Inserts a session's row; a session id already stored keeps its row and stats.
 */
class SessionStatsInsertAdapter : EntityInsertAdapter<SessionStatsEntity>() {
    override fun createQuery(): String =
        "INSERT OR IGNORE INTO `segmentation_session_stats` (`session_id`,`started_at`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: SessionStatsEntity) {
        statement.bindText(1, entity.sessionId)
        statement.bindLong(2, entity.startedAt)
    }
}
