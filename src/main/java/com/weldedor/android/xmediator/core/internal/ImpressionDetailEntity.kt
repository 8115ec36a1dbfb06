package com.weldedor.android.xmediator.core.internal

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Row of impression_details, keyed by its id.
 */
@Entity(tableName = "impression_details")
internal class ImpressionDetailEntity(@PrimaryKey val id: Long)
