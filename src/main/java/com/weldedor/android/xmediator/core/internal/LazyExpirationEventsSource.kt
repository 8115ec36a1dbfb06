package com.weldedor.android.xmediator.core.internal

/**
 * Hands out the expiration events only when first asked, which breaks the construction cycle.
 */
class LazyExpirationEventsSource(source: () -> ExpirationEvents) {
    val events: ExpirationEvents by lazy(source)
}
