/*
 * Creates the bidding plan for an ad format.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Plans bidding loads.
 */
class AdDispatcher(
    dispatchers: DispatcherProvider,
    retrieverRoot: RetrieverRoot,
    settingsProvider: SettingsProvider,
    errorParser: DefaultAdErrorParser,
    settingsRegistry: SettingsRegistry,
) {
    /**
     * Each call returns a new BiddingPlan that holds only the format; none of the constructor
     * inputs is consulted.
     */
    fun createPlan(format: AdFormat): BiddingPlan = BiddingPlan(format)
}
