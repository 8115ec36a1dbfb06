package com.drabenex.xmediator.core.domain.adquality.domain.entities

/** Told when AdQuality blocks the monitored ad. */
interface AdQualityAdMonitorListener {
    /** The ad was blocked and no details were given. */
    fun onAdBlocked(info: AdQualityAdInfo) {}

    fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo)
}
