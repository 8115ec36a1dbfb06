/*
 * Room drives this delegate when it opens the database. createAllTables and dropAllTables run one
 * statement per name in the tables list, onOpen hands each opened connection to the database's
 * tracker, and onValidateSchema compares each table's live layout with a single id column and
 * rejects at the first mismatch. Because both tables share one shape, one list serves every step.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase_Impl

/**
 * Creates, validates and drops the XMediator database's tables, each keyed by an integer
 * id. Version 5 as the database declares.
 */
internal class XMediatorOpenDelegate(private val database: XMediatorDatabase_Impl) :
    RoomOpenDelegate(5, "xmediator_v5", "xmediator_v5") {

    /**
     * Validation checks tables in this order, so it reports the first mismatching name here.
     */
    private val tables = listOf("waterfall_results", "impression_details")

    override fun createAllTables(connection: SQLiteConnection) {
        for (table in tables) {
            // IF NOT EXISTS leaves an existing table and its rows alone; use closes the statement
            // after its one step.
            connection.prepare("CREATE TABLE IF NOT EXISTS `$table` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))").use { it.step() }
        }
    }

    override fun dropAllTables(connection: SQLiteConnection) {
        for (table in tables) connection.prepare("DROP TABLE IF EXISTS `$table`").use { it.step() }
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Registers each newly opened connection with the database's tracker.
        XMediatorDatabase_Impl.initTracker(database, connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        for (table in tables) {
            // Expected column: INTEGER, not null, first primary-key position, no default value.
            val id = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
            val expected = TableInfo(table, mapOf("id" to id), emptySet(), emptySet())
            val found = TableInfo.read(connection, table)
            // Example: an extra column reads a different TableInfo, so validation fails naming
            // that table with both layouts.
            if (expected != found) return ValidationResult(false, "$table.\n Expected:\n$expected\n Found:\n$found")
        }
        // Reached only when every listed table matched.
        return ValidationResult(true, null)
    }
}
