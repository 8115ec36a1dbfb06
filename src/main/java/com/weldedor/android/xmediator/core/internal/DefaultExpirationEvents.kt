/*
 * Implements ExpirationEvents from the capping tracker, stats window, expiration source and
 * dispatchers, keeping none of them as properties.
 */
package com.weldedor.android.xmediator.core.internal

class DefaultExpirationEvents(
    cappingTracker: AdCappingTracker,
    statsWindow: AdStatsWindow,
    expirationSource: AdExpirationSource,
    dispatchers: DispatcherProvider,
) : ExpirationEvents
