/*
 * Takes dispatchers, a RetrieverRoot and a MetricsProvider, keeping none as properties.
 */
package com.weldedor.android.xmediator.core.internal

class SettingsProvider(dispatchers: DispatcherProvider, retrieverRoot: RetrieverRoot, metricsProvider: MetricsProvider)
