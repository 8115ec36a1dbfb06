/*
 * Reports a priced purchase under its id; because the call suspends, callers need a coroutine.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

interface PurchaseReporter {
    suspend fun report(purchaseId: String, price: PurchaseEvent)
}
