package com.drabenex.xmediator.core.domain.adquality.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** The ad object an AdQuality monitor watches, and where it comes from. */
data class AdQualityAdInfo(
    val ad: Any,
    val adUnitId: String,
    val adType: AdType,
    val mediation: AdQualityMediation,
)
