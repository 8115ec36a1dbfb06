package com.weldedor.android.xmediator.core.internal

/**
 * Loads adapters; whether the app key is set and the purchase event handler are asked for only when needed.
 */
class AdapterLoader(isAppKeySet: () -> Boolean, purchaseEventHandler: () -> PurchaseEventHandler)
