package com.drabenex.xmediator.core.domain.adquality.domain.entities

/** Why AdQuality blocked an ad. */
data class AdQualityAdBlockedInfo(val reason: String)
