/*
 * A purchase: product id, price as a Double, and currency string.
 */
package com.drabenex.xmediator.core.api.entities

data class PurchaseEvent(val productId: String, val price: Double, val currency: String)
