package com.weldedor.android.xmediator.core.internal

/**
 * A completed in-app purchase: its id, the product bought and how many.
 */
data class Purchase(val id: String, val productId: String, val quantity: Int = 1)
