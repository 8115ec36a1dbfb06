package com.weldedor.android.xmediator.core.internal

/**
 * Fetches waterfalls through api, backed by cache while the circuit breaker is open.
 */
class CircuitBreakerWaterfallFetcher(
    api: WaterfallApi,
    cache: DataStoreWaterfallCache,
    dispatchers: DispatcherProvider,
    settings: ImpressionSettings,
    mapper: WaterfallMapper,
) : WaterfallApi
