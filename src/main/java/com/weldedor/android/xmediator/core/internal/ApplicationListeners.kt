package com.weldedor.android.xmediator.core.internal

import android.app.Application

/**
 * What ApplicationInitializer hands the application to, in this order.
 */
object ApplicationListeners {
    fun interface Listener {
        fun initialize(application: Application)
    }

    val listeners: MutableList<Listener> = mutableListOf(EventFlow)
}
