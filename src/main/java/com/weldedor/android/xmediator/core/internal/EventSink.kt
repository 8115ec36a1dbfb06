package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/**
 * Receives the events the SDK tracks.
 */
interface EventSink {
    fun onPurchase(event: PurchaseEvent)
    fun onAdOpportunity(event: AdOpportunityEvent)
    fun onAppEvent(event: AppEvent)
}
