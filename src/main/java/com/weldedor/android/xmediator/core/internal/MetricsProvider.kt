/*
 * Takes the application, a waterfall, a retry engine and dispatchers, storing none as properties.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application

class MetricsProvider(application: Application, waterfall: CircuitBreakerWaterfall, retryEngine: RetryEngine, dispatchers: DispatcherProvider)
