/*
 * Takes SessionInfo and placement dependencies, and stores neither of them.
 */
package com.weldedor.android.xmediator.core.internal

class AdEventStore(sessionInfo: SessionInfo, deps: PlacementDependencies)
