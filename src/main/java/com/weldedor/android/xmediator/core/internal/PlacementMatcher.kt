package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.ConcurrentHashMap

/**
 * The placements chosen per ad format (for example those loaded by bidding).
 */
class PlacementMatcher {
    private val placements = ConcurrentHashMap<AdFormat, MutableSet<String>>()

    fun add(format: AdFormat, placementId: String) {
        placements.getOrPut(format) { ConcurrentHashMap.newKeySet() }.add(placementId)
    }

    fun matches(format: AdFormat, placementId: String): Boolean = placements[format]?.contains(placementId) == true
}
