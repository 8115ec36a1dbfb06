/*
 * Receives purchase, ad-opportunity and app events as an EventSink and hands each one to its
 * tracker inside a coroutine launched on the given scope, so the caller returns without waiting
 * for tracking to finish. All three launches share one exception handler.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventDispatcher(
    val scope: CoroutineScope,
    purchaseService: EventService,
    val adOpportunityService: AdOpportunityTracker,
    val appEventService: AppEventTracker
) : EventSink {

    /**
     * The constructor takes an EventService, but this field exposes it only as a PurchaseTracker;
     * the assignment compiles only because EventService is a PurchaseTracker.
     */
    val purchaseService: PurchaseTracker = purchaseService

    val exceptionHandler = EventExceptionHandler(CoroutineExceptionHandler)

    override fun onPurchase(event: PurchaseEvent) {
        scope.launch(exceptionHandler) {
            purchaseService.trackPurchase(event)
        }
    }

    override fun onAdOpportunity(event: AdOpportunityEvent) {
        scope.launch(exceptionHandler) {
            adOpportunityService.trackAdOpportunity(event)
        }
    }

    override fun onAppEvent(event: AppEvent) {
        scope.launch(exceptionHandler) {
            appEventService.trackAppEvent(event)
        }
    }
}
