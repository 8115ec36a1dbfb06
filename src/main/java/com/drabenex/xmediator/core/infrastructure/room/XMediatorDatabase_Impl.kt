/*
 * Supplies the concrete database that Room's builder creates, filling in table clearing,
 * invalidation tracking, migrations and the DAO for XMediatorDatabase. Both tables,
 * waterfall_results and impression_details, are named in the clear and tracker setup, so those
 * lists must stay in step with the entities. Opening the database is handed to
 * XMediatorOpenDelegate, and the DAO implementation is built once, on first request.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

import com.weldedor.android.xmediator.core.internal.XMediatorDao
import com.weldedor.android.xmediator.core.internal.XMediatorDaoImpl
import com.weldedor.android.xmediator.core.internal.XMediatorOpenDelegate

import kotlin.reflect.KClass

@Suppress("CLASS_NAME", "LocalVariableName", "CONTEXT_RECEIVERS_DEPRECATED", "UNCHECKED_CAST")
internal class XMediatorDatabase_Impl() : XMediatorDatabase() {
  public override fun clearAllTables()
  {
    performClear(false, "waterfall_results", "impression_details")
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap =
        mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
      // There are no shadow tables or views, so the tracker watches only the two named tables.
      return InvalidationTracker(this, shadowTablesMap, viewTables, "waterfall_results", "impression_details")
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf()

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    return mutableListOf()
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<out Any>, List<KClass<out
      /**
       * The DAO needs no type converters, hence the empty list.
       */
      Any>>> = mutableMapOf(XMediatorDao::class to emptyList<KClass<out Any>>())

  public override fun createOpenDelegate(): RoomOpenDelegateMarker = XMediatorOpenDelegate(this)

  override fun getDao(): XMediatorDao {
  return _xMediatorDao.value
}

  /**
   * lazy builds one XMediatorDaoImpl per database on the first getDao call and is synchronised by
   * default.
   */
  private val _xMediatorDao: Lazy<XMediatorDaoImpl> = lazy {
      XMediatorDaoImpl(this)
    }


  public companion object  {
    public fun initTracker(db: XMediatorDatabase_Impl, connection: SQLiteConnection) =
        db.internalInitInvalidationTracker(connection)
  }
}
