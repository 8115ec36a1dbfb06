package com.weldedor.android.xmediator.core.internal

import androidx.room.Dao

/**
 * DAO of the XMediator database's waterfall_results and impression_details tables.
 */
@Dao
internal interface XMediatorDao
