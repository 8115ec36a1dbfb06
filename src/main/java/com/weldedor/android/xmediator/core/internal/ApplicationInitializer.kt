/*
 * Passes the application to the initialize method of each listener in
 * ApplicationListeners.listeners, in iteration order.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application

class ApplicationInitializer(val application: Application) {

    fun initialize() {
        ApplicationListeners.listeners.forEach { it.initialize(application) }
    }
}
