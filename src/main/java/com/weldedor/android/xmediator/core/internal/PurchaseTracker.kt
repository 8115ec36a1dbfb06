/*
 * Tracks one purchase event; because the call suspends, callers need a coroutine.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

interface PurchaseTracker {
    suspend fun trackPurchase(event: PurchaseEvent)
}
