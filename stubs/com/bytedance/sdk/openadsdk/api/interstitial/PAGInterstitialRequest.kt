// Stand-in for Pangle's PAGInterstitialRequest (not the real SDK).
package com.bytedance.sdk.openadsdk.api.interstitial

class PAGInterstitialRequest
