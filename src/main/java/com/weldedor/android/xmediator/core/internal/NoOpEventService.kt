/*
 * Implements EventService without doing any work. Every sampling fetch succeeds with an empty
 * list, flush does nothing, and a purchase is only logged as an error, with its details, when
 * purchase segmentation is enabled.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class NoOpEventService : EventService {

    override suspend fun fetchSampling(request: SamplingRequest) = SuccessResult(emptyList())
    override suspend fun fetchSamplingFor(type: String) = SuccessResult(emptyList())
    override suspend fun fetchSamplingRange(from: Long, to: Long) = SuccessResult(emptyList())

    override suspend fun trackPurchase(event: PurchaseEvent) {
        // With this toggle off, the purchase is dropped and nothing is logged.
        if (XMediatorToggles.isPurchasesSegmentationEnabled) {
            XMediatorLogger.error(LogTags.purchase) { describePurchase(event) }
        }
    }

    override suspend fun flush() = Unit

    private companion object {
        fun describePurchase(event: PurchaseEvent) =
            "Service not initialized, purchase not tracked: $event"
    }
}
