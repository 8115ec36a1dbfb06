package com.weldedor.android.xmediator.core.internal

/**
 * Reads what a price is resolved from out of a purchase.
 */
class PurchaseProcessor {
    fun process(purchase: Purchase) = PurchaseProcessorInfo(purchase.productId, purchase.quantity)
}
