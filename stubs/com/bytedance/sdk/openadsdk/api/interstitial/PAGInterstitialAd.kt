// Stand-in for Pangle's PAGInterstitialAd (not the real SDK): no ad server is reached; a load waits
// until the run answers it with completeLoad or failLoad, and a shown ad waits for click and dismiss.
package com.bytedance.sdk.openadsdk.api.interstitial

import android.app.Activity

class PAGInterstitialAd private constructor(private val placementId: String) {

    private var interactionListener: PAGInterstitialAdInteractionListener? = null

    fun setAdInteractionListener(listener: PAGInterstitialAdInteractionListener) {
        interactionListener = listener
    }

    /** Reports the ad as shown; the run answers it later with click and dismiss. */
    fun show(activity: Activity) {
        shown[placementId] = this
        interactionListener?.onAdShowed()
    }

    companion object {
        private val pending = mutableMapOf<String, PAGInterstitialAdLoadListener>()
        private val shown = mutableMapOf<String, PAGInterstitialAd>()

        @JvmStatic
        fun loadAd(placementId: String, request: PAGInterstitialRequest, listener: PAGInterstitialAdLoadListener) {
            pending[placementId] = listener
        }

        /** Answers the pending load of [placementId] with an ad. */
        fun completeLoad(placementId: String) {
            pending.remove(placementId)?.onAdLoaded(PAGInterstitialAd(placementId))
        }

        /** Answers the pending load of [placementId] with an error. */
        fun failLoad(placementId: String, code: Int, message: String) {
            pending.remove(placementId)?.onError(code, message)
        }

        /** The user clicks the ad shown for [placementId]. */
        fun click(placementId: String) {
            shown[placementId]?.interactionListener?.onAdClicked()
        }

        /** The user dismisses the ad shown for [placementId]. */
        fun dismiss(placementId: String) {
            shown.remove(placementId)?.interactionListener?.onAdDismissed()
        }
    }
}
