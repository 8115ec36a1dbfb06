package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Used while ad-opportunity tracking is off: events are dropped.
 */
class NoOpAdOpportunityTracker : AdOpportunityTracker {
    override suspend fun trackAdOpportunity(event: AdOpportunityEvent) {
        XMediatorLogger.debug { "Ad opportunity tracking disabled, dropped: $event" }
    }
}
