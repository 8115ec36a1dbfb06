/*
 * Checks the PurchaseNotifier path. PriceResolverImpl looks up a priced event by product id,
 * PurchaseProcessor applies the quantity, and PurchaseReporterImpl forwards the result to
 * EventSink.onPurchase. Purchases are dropped while XMediatorToggles disables notification, and
 * unknown products are dropped too.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.XMediatorToggles
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseNotifierTest {
    @Test
    fun reportsOnlyPricedPurchasesWhileEnabled() = runBlocking {
        val reported = mutableListOf<PurchaseEvent>()
        val sink = object : EventSink {
            override fun onPurchase(event: PurchaseEvent) { reported += event }
            override fun onAdOpportunity(event: AdOpportunityEvent) = Unit
            override fun onAppEvent(event: AppEvent) = Unit
        }
        val notifier = PurchaseNotifier(
            PurchaseReporterImpl(sink),
            PriceResolverImpl(mapOf("gems" to PurchaseEvent("gems", 0.99, "USD"))),
            PurchaseProcessor(),
        )
        // The toggle is global, so finally restores it even if a call throws.
        try {
            XMediatorToggles.isPurchasesNotificationEnabled = false
            // Dropped because notification is disabled.
            notifier.notifyPurchase(Purchase("o-1", "gems"))
            XMediatorToggles.isPurchasesNotificationEnabled = true
            // No price is known for "unknown", so nothing is reported.
            notifier.notifyPurchase(Purchase("o-2", "unknown"))
            notifier.notifyPurchase(Purchase("o-3", "gems", quantity = 3))
        } finally {
            XMediatorToggles.isPurchasesNotificationEnabled = true
        }
        // The expected amount uses the same multiplication, 0.99 * 3, so the exact Double
        // comparison holds.
        assertEquals(listOf(PurchaseEvent("gems", 0.99 * 3, "USD")), reported)
    }
}
