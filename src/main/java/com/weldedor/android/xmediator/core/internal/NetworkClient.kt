/*
 * Takes dispatchers, an expiration source, a limiter, timestamps and the gateway, storing none as
 * properties.
 */
package com.weldedor.android.xmediator.core.internal

class NetworkClient(
    dispatchers: DispatcherProvider,
    expirationSource: AdExpirationSource,
    limiter: AdRequestLimiter,
    timestamps: TimestampRepository,
    gateway: MediationGateway,
)
