package com.weldedor.android.xmediator.core.internal

import android.app.Application

/**
 * What a waterfall request needs: the application, the circuit breaker and the retry engine.
 */
class MediaRequester(
    val application: Application,
    val circuitBreaker: CircuitBreaker,
    val retryEngine: RetryEngine,
    val dispatchers: DispatcherProvider,
)
