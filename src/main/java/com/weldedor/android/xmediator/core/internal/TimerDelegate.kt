package com.weldedor.android.xmediator.core.internal

/**
 * Holds what fullscreen ads are built from, with the matcher of the placements loaded by bidding.
 */
class TimerDelegate(val adDispatcher: AdDispatcher, val mediaRequester: MediaRequester, val dispatchers: DispatcherProvider) {
    val placementMatcher = PlacementMatcher()
}
