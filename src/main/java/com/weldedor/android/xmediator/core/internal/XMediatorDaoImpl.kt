package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase_Impl

/**
 * Room DAO built by [XMediatorDatabase_Impl.getDao] on its database.
 */
internal class XMediatorDaoImpl(private val database: XMediatorDatabase_Impl) : XMediatorDao
