/*
 * Implements AdCappingTracker from a daily cap, a store and other collaborators, none of them kept
 * as properties.
 */
package com.weldedor.android.xmediator.core.internal

class DefaultAdCappingTracker(
    dailyCap: Int,
    store: AdCapStore,
    credentialsMapper: AppCredentialsMapper,
    dispatchers: DispatcherProvider,
    statsReporter: BehavioralStatsReporter,
) : AdCappingTracker
