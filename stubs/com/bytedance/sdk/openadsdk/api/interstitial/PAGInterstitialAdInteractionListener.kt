// Stand-in for Pangle's PAGInterstitialAdInteractionListener (not the real SDK).
package com.bytedance.sdk.openadsdk.api.interstitial

interface PAGInterstitialAdInteractionListener {
    fun onAdShowed()
    fun onAdClicked()
    fun onAdDismissed()
}
