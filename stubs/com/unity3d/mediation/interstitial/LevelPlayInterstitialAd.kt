// Stand-in for the LevelPlay SDK's interstitial ad (not the real SDK). It keeps its listener,
// config and show requests; a run finds a loading ad with find(adUnitId), completes the load with
// completeLoad/failLoad, and calls the other callbacks on [listener].
package com.unity3d.mediation.interstitial

import android.app.Activity
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

class LevelPlayInterstitialAd(val adUnitId: String, val config: Config) {
    var listener: LevelPlayInterstitialAdListener? = null; private set
    var shownPlacement: String? = null; private set
    private var loadedAd: LevelPlayAdInfo? = null

    fun setListener(listener: LevelPlayInterstitialAdListener?) { this.listener = listener }
    fun loadAd() { loading[adUnitId] = this }
    fun isAdReady(): Boolean = loadedAd != null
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
        private val loading = mutableMapOf<String, LevelPlayInterstitialAd>()
        fun find(adUnitId: String): LevelPlayInterstitialAd? = loading[adUnitId]
    }
}
