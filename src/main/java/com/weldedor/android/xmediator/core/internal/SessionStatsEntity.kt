package com.weldedor.android.xmediator.core.internal

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A new session's row; its counters, sums and durations start at the columns' default 0.
 */
@Entity(tableName = "segmentation_session_stats")
class SessionStatsEntity(
    @PrimaryKey @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "started_at") val startedAt: Long,
)
