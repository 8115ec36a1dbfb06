package com.ironsource.adapters.pangle.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

/**
 * Pangle interstitials for ironSource's mediation: loads through Pangle, keeps the loaded ad and
 * whether it can be shown, and shows it once.
 */
class PangleInterstitialAdapter {

    private var interstitialAd: PAGInterstitialAd? = null
    private var adAvailable = false

    fun loadAd(placementId: String, listener: InterstitialAdListener) {
        IronLog.ADAPTER_API.verbose("placementId = $placementId")
        PAGInterstitialAd.loadAd(
            placementId, PAGInterstitialRequest(), PangleInterstitialListener(listener, WeakReference(this))
        )
    }

    fun isAdAvailable(): Boolean = adAvailable && interstitialAd != null

    fun showAd(activity: Activity, listener: InterstitialAdListener) {
        val ad = interstitialAd
        if (ad == null || !adAvailable) {
            listener.onAdShowFailed(NO_ADS_TO_SHOW, "No ads to show")
            return
        }
        // An interstitial is shown once.
        setInterstitialAdAvailability(false)
        ad.setAdInteractionListener(PangleInterstitialListener(listener, WeakReference(this)))
        ad.show(activity)
    }

    internal fun setInterstitialAd(ad: PAGInterstitialAd) {
        interstitialAd = ad
    }

    internal fun setInterstitialAdAvailability(available: Boolean) {
        adAvailable = available
    }

    private companion object {
        // ironSource's "no ads to show" error code
        const val NO_ADS_TO_SHOW = 509
    }
}
