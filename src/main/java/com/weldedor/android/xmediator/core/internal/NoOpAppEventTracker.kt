package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Used while app-event tracking is off: events are dropped.
 */
class NoOpAppEventTracker : AppEventTracker {
    override suspend fun trackAppEvent(event: AppEvent) {
        XMediatorLogger.debug { "App event tracking disabled, dropped: $event" }
    }
}
