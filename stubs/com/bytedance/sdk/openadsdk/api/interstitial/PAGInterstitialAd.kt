// Stand-in for Pangle's PAGInterstitialAd (not the real SDK): no ad server is reached; a load waits
// until the run answers it with completeLoad or failLoad.
package com.bytedance.sdk.openadsdk.api.interstitial

import android.app.Activity

class PAGInterstitialAd private constructor() {

    private var interactionListener: PAGInterstitialAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGInterstitialAdInteractionListener) {
        interactionListener = listener
    }

    /** Reports the ad as shown; clicks and dismissal come later from the user. */
    fun show(activity: Activity) {
        interactionListener?.onAdShowed()
    }

    companion object {
        private val pending = mutableMapOf<String, PAGInterstitialAdLoadListener>()

        @JvmStatic
        fun loadAd(placementId: String, request: PAGInterstitialRequest, listener: PAGInterstitialAdLoadListener) {
            pending[placementId] = listener
        }

        /** Answers the pending load of [placementId] with an ad. */
        fun completeLoad(placementId: String) {
            pending.remove(placementId)?.onAdLoaded(PAGInterstitialAd())
        }

        /** Answers the pending load of [placementId] with an error. */
        fun failLoad(placementId: String, code: Int, message: String) {
            pending.remove(placementId)?.onError(code, message)
        }
    }
}
