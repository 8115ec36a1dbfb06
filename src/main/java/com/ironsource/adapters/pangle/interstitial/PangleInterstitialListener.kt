/*
 * Bridges Pangle interstitial load and interaction callbacks to the mediation
 * InterstitialAdListener. A successful load hands the ad to the adapter and marks it available; a
 * load error marks it unavailable and maps the code to a no-fill or internal error type. Show,
 * click and dismiss events are forwarded to the listener. The adapter is held weakly, so its
 * updates are skipped once it is gone, while the listener is still notified.
 */
package com.ironsource.adapters.pangle.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.logger.IronLog
import java.lang.ref.WeakReference

internal class PangleInterstitialListener(
    private val listener: InterstitialAdListener,
    private val adapter: WeakReference<PangleInterstitialAdapter>
) : PAGInterstitialAdLoadListener, PAGInterstitialAdInteractionListener {

    override fun onAdLoaded(interstitialAd: PAGInterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose()
        // The adapter's state is set before onAdLoadSuccess is sent.
        adapter.get()?.setInterstitialAd(interstitialAd)
        adapter.get()?.setInterstitialAdAvailability(true)
        listener.onAdLoadSuccess()
    }

    override fun onError(errorCode: Int, message: String) {
        IronLog.ADAPTER_CALLBACK.error("Failed to load - error code = %s, message = %s".format(errorCode, message))
        adapter.get()?.setInterstitialAdAvailability(false)
        // Pangle reports "no fill" with error code 20001
        val errorType = when (errorCode) {
            // For example, code 20001 gives NO_FILL, while any other code, such as 40000, gives
            // INTERNAL.
            20001 -> AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
            else -> AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL
        }
        listener.onAdLoadFailed(errorType, errorCode, message)
    }

    override fun onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdOpened()
        // One Pangle show event sends two callbacks, opened first.
        listener.onAdShowSuccess()
    }

    override fun onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClicked()
    }

    override fun onAdDismissed() {
        IronLog.ADAPTER_CALLBACK.verbose()
        listener.onAdClosed()
    }
}
