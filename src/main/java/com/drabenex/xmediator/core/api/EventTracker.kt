/*
 * Forwards purchase, ad-opportunity and app events to the EventSink it was built with; the event's
 * type picks the overload, and each overload maps to one sink method.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.weldedor.android.xmediator.core.internal.EventSink

internal class EventTracker(internal val sdkEventsTracker: EventSink) {

    fun track(purchaseEvent: PurchaseEvent) {
        sdkEventsTracker.onPurchase(purchaseEvent)
    }

    fun track(adOpportunityEvent: AdOpportunityEvent) {
        sdkEventsTracker.onAdOpportunity(adOpportunityEvent)
    }

    fun track(appEvent: AppEvent) {
        sdkEventsTracker.onAppEvent(appEvent)
    }
}
