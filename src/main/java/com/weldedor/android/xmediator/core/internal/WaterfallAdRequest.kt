/*
 * Keeps only the ad format as a property; the application, circuit breaker, retry engine and
 * dispatchers are bare constructor parameters.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application

class WaterfallAdRequest(
    application: Application,
    circuitBreaker: CircuitBreaker,
    val format: AdFormat,
    retryEngine: RetryEngine,
    dispatchers: DispatcherProvider,
)
