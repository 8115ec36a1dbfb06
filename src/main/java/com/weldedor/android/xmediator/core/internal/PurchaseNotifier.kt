/*
 * Handles one purchase at a time, gated by a global toggle: when the toggle is off it only logs a
 * skip message and stops. Otherwise it logs, runs the purchase through the processor, asks the
 * price resolver for a price from the result, and reports the purchase id with that price only
 * when the resolver returns a non-null one.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class PurchaseNotifier(
    reporter: PurchaseReporterImpl,
    priceResolver: PriceResolverImpl,
    private val processor: PurchaseProcessor,
) {
    /**
     * The concrete implementations are stored under their interface types, so only interface
     * members are callable in this class.
     */
    private val reporter: PurchaseReporter = reporter
    private val priceResolver: PriceResolver = priceResolver

    suspend fun notifyPurchase(purchase: Purchase) {
        if (!XMediatorToggles.isPurchasesNotificationEnabled) {
            XMediatorLogger.info(Category.purchases) { purchaseSkipMessage(purchase) }
            return
        }
        XMediatorLogger.info(Category.purchases) { purchaseNotificationMessage(purchase) }
        val processorInfo: PurchaseProcessorInfo = processor.process(purchase)
        priceResolver.resolve(processorInfo)?.let { price ->
            reporter.report(purchase.id, price)
        }
    }

    private companion object {
        private fun purchaseSkipMessage(purchase: Purchase) = "Purchase notification is disabled. Skipping purchase: $purchase"

        private fun purchaseNotificationMessage(purchase: Purchase) = "Notifying purchase: $purchase"
    }
}
