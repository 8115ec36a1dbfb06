package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import java.util.Collections
import java.util.WeakHashMap

/**
 * Hands out a monitor per ad and passes a block verdict for an ad unit to that unit's monitors.
 * Monitors are held weakly, so a dropped ad is not kept alive here.
 */
class AdQualityService {
    private val monitors = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<AdQualityAdMonitor, Boolean>()))

    fun monitor(info: AdQualityAdInfo): AdQualityAdMonitor = AdQualityAdMonitor(info).also { monitors.add(it) }

    fun block(adUnitId: String, blockedInfo: AdQualityAdBlockedInfo) {
        synchronized(monitors) { monitors.filter { it.info.adUnitId == adUnitId } }.forEach { it.block(blockedInfo) }
    }
}
