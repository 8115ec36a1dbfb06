// Stand-in for Pangle's PAGInterstitialAd (not the real SDK): no ad server is reached; a load
// answers on the main thread with an ad for the requested placement.
package com.bytedance.sdk.openadsdk.api.interstitial

import android.app.Activity
import android.os.Handler
import android.os.Looper

class PAGInterstitialAd private constructor(val placementId: String) {

    private var interactionListener: PAGInterstitialAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGInterstitialAdInteractionListener) {
        interactionListener = listener
    }

    /** Reports the ad as shown; clicks and dismissal come later from the user. */
    fun show(activity: Activity) {
        interactionListener?.onAdShowed()
    }

    companion object {
        @JvmStatic
        fun loadAd(placementId: String, request: PAGInterstitialRequest, listener: PAGInterstitialAdLoadListener) {
            Handler(Looper.getMainLooper()).post { listener.onAdLoaded(PAGInterstitialAd(placementId)) }
        }
    }
}
