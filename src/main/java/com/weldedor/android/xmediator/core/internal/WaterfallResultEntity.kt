package com.weldedor.android.xmediator.core.internal

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of waterfall_results, keyed by its id.
 */
@Entity(tableName = "waterfall_results")
internal class WaterfallResultEntity(@PrimaryKey val id: Long)
