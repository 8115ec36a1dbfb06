/*
 * Implements AppEventTracker by writing each app event to the debug log; the registry, stats
 * window and capping tracker it takes are not kept, and no event reaches them.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.domain.mediation.MediationRegistry
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Records the app's events.
 */
class DefaultAppEventTracker(
    registry: MediationRegistry,
    statsWindow: AdStatsWindow,
    cappingTracker: AdCappingTracker,
) : AppEventTracker {
    override suspend fun trackAppEvent(event: AppEvent) {
        XMediatorLogger.debug { "App event tracked: $event" }
    }
}
