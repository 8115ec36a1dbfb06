package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.weldedor.android.xmediator.core.internal.SessionStatsDao
import com.weldedor.android.xmediator.core.internal.SessionStatsEntity
import com.weldedor.android.xmediator.core.internal.SessionStatsStore

/**
 * Per-session ad stats for segmentation. Session rows, impressions and stats reads all go through
 * the one table's DAO.
 */
@Database(entities = [SessionStatsEntity::class], version = 1, exportSchema = false)
abstract class SessionStatsDatabase : RoomDatabase() {

    abstract fun sessionDao(): SessionStatsDao

    abstract fun statsDao(): SessionStatsStore

    abstract fun impressionDao(): SessionStatsStore

    companion object {
        @Volatile
        private var instance: SessionStatsDatabase? = null

        /** One database per process, built on the first call. */
        fun getInstance(context: Context): SessionStatsDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext, SessionStatsDatabase::class.java, "xmediator_session_stats.db"
                ).build().also { instance = it }
            }
    }
}
