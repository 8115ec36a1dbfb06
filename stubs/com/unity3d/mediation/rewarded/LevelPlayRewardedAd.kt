// Stand-in for the LevelPlay SDK's rewarded ad (not the real SDK). It keeps its listener, config
// and show requests; a run finds a loading ad with find(adUnitId), completes the load with
// completeLoad/failLoad, and calls the other callbacks on [listener].
package com.unity3d.mediation.rewarded

import android.app.Activity
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

class LevelPlayRewardedAd(val adUnitId: String, val config: Config) {
    var listener: LevelPlayRewardedAdListener? = null; private set
    var shownPlacement: String? = null; private set
    private var loadedAd: LevelPlayAdInfo? = null
    val isAdReady: Boolean get() = loadedAd != null

    fun setListener(listener: LevelPlayRewardedAdListener?) { this.listener = listener }
    fun loadAd() { loading[adUnitId] = this }
    fun showAd(activity: Activity, placementName: String? = null) {
        shownPlacement = placementName
        loadedAd = null
    }

    fun completeLoad(adInfo: LevelPlayAdInfo) {
        loadedAd = adInfo
        listener?.onAdLoaded(adInfo)
    }
    fun failLoad(error: LevelPlayAdError) = listener?.onAdLoadFailed(error)

    class Config private constructor(val bidFloor: Double?) {
        class Builder {
            private var bidFloor: Double? = null
            fun setBidFloor(bidFloor: Double) = apply { this.bidFloor = bidFloor }
            fun build() = Config(bidFloor)
        }
    }

    companion object {
        private val loading = mutableMapOf<String, LevelPlayRewardedAd>()
        fun find(adUnitId: String): LevelPlayRewardedAd? = loading[adUnitId]
    }
}
