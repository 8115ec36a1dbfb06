/*
 * Checks that XMediatorDatabase.getInstance returns the same object as the instance property on
 * repeated calls, that getDao hands back one cached XMediatorDaoImpl, and that clearAllTables
 * empties both tables. The body runs on Dispatchers.IO because Room's clearAllTables refuses to
 * run on the main thread.
 */
package com.drabenex.xmediator.core.infrastructure.room

import com.weldedor.android.xmediator.core.internal.XMediatorDaoImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class XMediatorDatabaseTest {
    @Test
    fun opensTakesRowsAndClearsBothTables() = runBlocking(Dispatchers.IO) {
        val db = XMediatorDatabase.getInstance(RuntimeEnvironment.getApplication())
        assertSame(db, XMediatorDatabase.instance)
        assertSame(db, XMediatorDatabase.getInstance(RuntimeEnvironment.getApplication()))
        assertTrue(db.getDao() is XMediatorDaoImpl)
        assertSame(db.getDao(), db.getDao())

        val tables = listOf("waterfall_results", "impression_details")
        fun count(table: String) = db.query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
        for (table in tables) {
            // Rows go in through the raw writable database, not the DAO, with only id set.
            db.openHelper.writableDatabase.execSQL("INSERT INTO $table (id) VALUES (?)", arrayOf(7))
            assertEquals(1, count(table))
        }
        db.clearAllTables()
        // Counts follow the order of tables, so [0, 0] covers both.
        assertEquals(listOf(0, 0), tables.map(::count))
    }
}
