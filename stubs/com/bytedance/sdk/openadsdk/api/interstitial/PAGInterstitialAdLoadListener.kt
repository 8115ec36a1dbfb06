// Stand-in for Pangle's PAGInterstitialAdLoadListener (not the real SDK).
package com.bytedance.sdk.openadsdk.api.interstitial

interface PAGInterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: PAGInterstitialAd)
    fun onError(errorCode: Int, message: String)
}
