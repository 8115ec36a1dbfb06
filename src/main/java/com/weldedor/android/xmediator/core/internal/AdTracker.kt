/*
 * Extends the ad event source with start() and suspending ad loads by async request, or by ad type
 * with a timeout or a price floor.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal interface AdTracker : AdEventSource {
    fun start()
    suspend fun loadAd(request: AdRequest.Async<*>): Any?
    suspend fun loadAdWithTimeout(adType: AdType, timeout: Long): Any?
    suspend fun loadAdWithFloor(adType: AdType, floor: Float): Any?
}
