/*
 * Implements AdOpportunityTracker by writing each reported opportunity to the debug log; none of
 * its six constructor collaborators is kept as a property.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Records the ad opportunities the app reports.
 */
class DefaultAdOpportunityTracker(
    statsWindow: AdStatsWindow,
    cappingTracker: AdCappingTracker,
    cappingGuard: CappingGuard,
    retrieverRoot: RetrieverRoot,
    breakerStore: CircuitBreakerStore,
    errorParser: DefaultAdErrorParser,
) : AdOpportunityTracker {
    override suspend fun trackAdOpportunity(event: AdOpportunityEvent) {
        // The event goes only to the debug log and is neither stored nor forwarded, so capping and
        // circuit breaker state stay unchanged.
        XMediatorLogger.debug { "Ad opportunity tracked: $event" }
    }
}
