package com.weldedor.android.xmediator.core.internal

/** The circuit breaker around the waterfall, under the name that MetricsProvider and ServiceLocator use. */
typealias CircuitBreakerWaterfall = CircuitBreaker
