package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/**
 * Prices a processed purchase, or gives null when its price is unknown.
 */
interface PriceResolver {
    fun resolve(info: PurchaseProcessorInfo): PurchaseEvent?
}
