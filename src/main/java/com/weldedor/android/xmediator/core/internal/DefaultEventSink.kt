package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * ServiceLocator's sink: dispatches events to its trackers. The trackers are read on the first
 * event, not at construction, so they are chosen after the SDK is initialized.
 */
class DefaultEventSink : EventSink {

    private val dispatcher by lazy {
        EventDispatcher(
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
            NoOpEventService(),
            ServiceLocator.adOpportunityTracker,
            ServiceLocator.appEventTracker,
        )
    }

    override fun onPurchase(event: PurchaseEvent) = dispatcher.onPurchase(event)

    override fun onAdOpportunity(event: AdOpportunityEvent) = dispatcher.onAdOpportunity(event)

    override fun onAppEvent(event: AppEvent) = dispatcher.onAppEvent(event)
}
