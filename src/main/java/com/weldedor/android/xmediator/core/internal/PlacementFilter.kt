/*
 * Answers whether a placement id was added to the matcher under this filter's fixed format.
 */
package com.weldedor.android.xmediator.core.internal

class PlacementFilter(val format: AdFormat, private val matcher: PlacementMatcher) {
    fun matches(placementId: String): Boolean = matcher.matches(format, placementId)
}
