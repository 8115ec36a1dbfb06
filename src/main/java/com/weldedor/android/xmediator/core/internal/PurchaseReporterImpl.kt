/*
 * Logs a priced purchase together with its id under the purchases category, then forwards the
 * price event to the event sink.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Reports a priced purchase to the SDK's event sink.
 */
class PurchaseReporterImpl(private val sink: EventSink) : PurchaseReporter {
    override suspend fun report(purchaseId: String, price: PurchaseEvent) {
        XMediatorLogger.info(Category.purchases) { "Reporting purchase $purchaseId: $price" }
        // The sink receives only the price event; the purchase id appears in the log alone.
        sink.onPurchase(price)
    }
}
