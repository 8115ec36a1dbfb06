package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/**
 * Prices purchases from the unit prices of known products: unit price times quantity.
 */
class PriceResolverImpl(private val unitPrices: Map<String, PurchaseEvent>) : PriceResolver {
    override fun resolve(info: PurchaseProcessorInfo): PurchaseEvent? =
        unitPrices[info.productId]?.let { it.copy(price = it.price * info.quantity) }
}
