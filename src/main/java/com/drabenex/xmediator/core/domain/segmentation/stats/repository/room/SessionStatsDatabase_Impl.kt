/*
 * Implements the Room database for a single table, segmentation_session_stats. The open delegate
 * creates, drops and validates that table, and all three operations use the same COLUMNS list, so
 * a column change affects creation and validation together. Opening a connection starts
 * invalidation tracking on the same table. Each of the three DAO accessors returns one shared
 * SessionStatsDao, which is built lazily.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats.repository.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import com.weldedor.android.xmediator.core.internal.SessionStatsDao
import kotlin.reflect.KClass

@Suppress("CLASS_NAME")
internal class SessionStatsDatabase_Impl() : SessionStatsDatabase() {
  public override fun clearAllTables() {
    // Clears only this table.
    performClear(false, TABLE)
  }

  public override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, mutableMapOf(), mutableMapOf(), TABLE)

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = mutableListOf()

  public override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out Any>>> =
      mutableMapOf(SessionStatsDao::class to emptyList<KClass<out Any>>())

  public override fun createOpenDelegate(): RoomOpenDelegateMarker =
      object : RoomOpenDelegate(1, "segmentation_session_stats_v1", "segmentation_session_stats_v1") {
    override fun createAllTables(connection: SQLiteConnection) {
      // Each column is rendered as its name, type and NOT NULL, plus DEFAULT when one is set. For
      // example, "`ban_imps` INTEGER NOT NULL DEFAULT 0" but "`session_id` TEXT NOT NULL".
      val columns = COLUMNS.joinToString(", ") {
        "`${it.name}` ${it.type} NOT NULL" + (it.defaultValue?.let { value -> " DEFAULT $value" } ?: "")
      }
      // session_id is the primary key. IF NOT EXISTS makes a repeated create leave an existing
      // table alone.
      connection.prepare("CREATE TABLE IF NOT EXISTS `$TABLE` ($columns, PRIMARY KEY(`session_id`))").use { it.step() }
    }

    override fun dropAllTables(connection: SQLiteConnection) {
      connection.prepare("DROP TABLE IF EXISTS `$TABLE`").use { it.step() }
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
      // Without this call, invalidation tracking is never set up for the opened connection.
      internalInitInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
      // The expected table has no foreign keys or indices. Any difference in a column's type,
      // nullability, default or key position fails validation.
      val expected = TableInfo(TABLE, COLUMNS.associateBy { it.name }, emptySet(), emptySet())
      val found = TableInfo.read(connection, TABLE)
      // On a mismatch, both table descriptions go into the message.
      return if (expected == found) ValidationResult(true, null)
      else ValidationResult(false, "$TABLE(SessionStatsEntity).\n Expected:\n$expected\n Found:\n$found")
    }
  }

  /**
   * All three accessors return the same instance.
   */
  override fun sessionDao(): SessionStatsDao = _sessionStatsDao.value

  override fun statsDao(): SessionStatsDao = _sessionStatsDao.value

  override fun impressionDao(): SessionStatsDao = _sessionStatsDao.value

  /** One DAO serves every accessor; built on first use. */
  private val _sessionStatsDao: Lazy<SessionStatsDao> = lazy { SessionStatsDao(this) }

  private companion object {
    const val TABLE = "segmentation_session_stats"

    /**
     * Every column is NOT NULL with default "0" unless null is passed. A primaryKeyPosition of 0
     * keeps the column out of the key.
     */
    fun column(name: String, type: String, primaryKeyPosition: Int = 0, default: String? = "0") =
        TableInfo.Column(name, type, true, primaryKeyPosition, default, TableInfo.CREATED_FROM_ENTITY)

    /** session_id and started_at, then the durations, counts and sums, which start at 0. */
    val COLUMNS = listOf(column("session_id", "TEXT", 1, null), column("started_at", "INTEGER", default = null)) +
        ("active_duration total_duration ban_imps itt_imps rew_imps apo_imps nat_imps itt_closes rew_closes " +
            "apo_closes sum_itt_duration sum_rew_duration sum_apo_duration").split(" ").map { column(it, "INTEGER") } +
        "sum_ban_ecpm sum_itt_ecpm sum_rew_ecpm sum_apo_ecpm sum_nat_ecpm".split(" ").map { column(it, "REAL") }
  }
}
