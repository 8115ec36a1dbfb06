/*
 * Declares the Room database at schema version 5 with tables for WaterfallResultEntity and
 * ImpressionDetailEntity, reached through a single DAO. Callers get it through getInstance, which
 * builds it against the application context on first use and caches it in the companion, so later
 * calls return the same object.
 */
package com.drabenex.xmediator.core.infrastructure.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.weldedor.android.xmediator.core.internal.ImpressionDetailEntity
import com.weldedor.android.xmediator.core.internal.WaterfallResultEntity
import com.weldedor.android.xmediator.core.internal.XMediatorDao

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Database(
    entities = [WaterfallResultEntity::class, ImpressionDetailEntity::class],
    version = 5,
    exportSchema = false
)
internal abstract class XMediatorDatabase : RoomDatabase() {

    internal abstract fun getDao(): XMediatorDao

    companion object {
        @Suppress("UnusedPrivateMember")
        private val scope = CoroutineScope(Dispatchers.IO)
        /**
         * Null until the first getInstance call; after that it holds the cached database.
         */
        internal var instance: XMediatorDatabase? = null

        /** Builds the shared database on the first call and keeps it in [instance]. */
        @Synchronized
        internal fun getInstance(context: Context): XMediatorDatabase = instance
            ?: Room.databaseBuilder(context.applicationContext, XMediatorDatabase::class.java, "xmediator.db")
                .build().also { instance = it }
    }
}
