package com.drabenex.xmediator.core.utils.logging

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Logs for one ad, tagged with its type, id and placement.
 */
class AdTypeLogger(val adType: AdType, val adId: String, val placementId: String)
