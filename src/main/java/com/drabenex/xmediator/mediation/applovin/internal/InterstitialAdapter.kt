/*
 * Loads and shows an AppLovin interstitial for one zone. adReceived stores the ad and reports it
 * loaded, which makes isReady true. onShowed consumes the stored ad and routes its events through
 * ShowEvents. onDestroy clears the ad and listeners.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import android.app.Application
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdService
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter as IInterstitialAdapter

/** An AppLovin interstitial of one zone; a loaded ad is shown once. */
internal class InterstitialAdapter(application: Application, private val zoneId: ZoneId) :
    IInterstitialAdapter(), AppLovinAdService.AdLoadListener {

    private var ad: AppLovinAd? = null

    override fun isReady() = ad != null

    override fun onLoad() = AppLovinSdk.adService.loadNextAdForZoneId(zoneId.value, this)

    override fun onShowed(activity: Activity) {
        // Showing with no stored ad reports a show failure instead of calling the SDK.
        val loaded = ad ?: return run { showListener?.onFailedToShow(AdapterShowError.ShowFailed(null, "no ad loaded")) }
        // The ad is cleared before showing, so a second show fails and isReady turns false.
        ad = null
        AppLovinSdk.adService.showAd(activity, loaded, null, ShowEvents({ showListener }))
    }

    override fun onDestroy() {
        ad = null
        loadListener = null
        showListener = null
    }

    override fun adReceived(ad: AppLovinAd) {
        // A newer ad replaces any unshown one.
        this.ad = ad
        loadListener?.onLoaded(AdapterLoadInfo(networkName = LogTags.TAG))
    }

    override fun failedToReceiveAd(errorCode: Int) {
        // The network's error code is passed on with no message.
        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, null))
    }
}
