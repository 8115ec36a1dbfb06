/*
 * Builds the payload map attached to a placement's viewer events from the placement id and the
 * mapped ad type.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.EventTypeMapper

/**
 * Builds the payload of a placement's viewer events.
 */
class EventPayloadFactory(private val placementId: String, private val adType: AdType, private val typeMapper: EventTypeMapper) {
    /**
     * A new two-key map is built on each call, and the ad type is stored as the mapper's result
     * rather than the AdType itself.
     */
    fun build(): Map<String, Any?> = mapOf("placement_id" to placementId, "ad_type" to typeMapper.map(adType))
}
