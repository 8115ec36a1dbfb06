/*
 * Holds the product id and quantity that PurchaseProcessor reads from a Purchase and that
 * PriceResolverImpl multiplies into a price.
 */
package com.weldedor.android.xmediator.core.internal

data class PurchaseProcessorInfo(val productId: String, val quantity: Int)
