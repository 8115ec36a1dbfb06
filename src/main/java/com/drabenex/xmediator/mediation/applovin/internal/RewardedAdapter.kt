/*
 * Loads and shows an AppLovin rewarded ad for one zone, in the same order as the interstitial. Its
 * ShowEvents also forwards the reward to rewardListener.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdService
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter as IRewardedAdapter

/** An AppLovin rewarded ad of one zone; a loaded ad is shown once and reports the reward. */
internal class RewardedAdapter(private val zoneId: ZoneId) :
    IRewardedAdapter(), AppLovinAdService.AdLoadListener {

    private var ad: AppLovinAd? = null

    override val isReady get() = ad != null

    override fun onLoad() = AppLovinSdk.adService.loadNextAdForZoneId(zoneId.value, this)

    override fun onShowed(activity: Activity) {
        // Showing with no stored ad reports a show failure.
        val loaded = ad ?: return run { showListener?.onFailedToShow(AdapterShowError.ShowFailed(null, "no ad loaded")) }
        // The ad is consumed before showing, so it is shown at most once.
        ad = null
        // Both listeners are read at event time, so a reward arriving after onDestroy goes
        // nowhere.
        AppLovinSdk.adService.showAd(activity, loaded, null, ShowEvents({ showListener }, { rewardListener }))
    }

    override fun onDestroy() {
        ad = null
        loadListener = null
        showListener = null
        // The reward listener is cleared along with the others.
        rewardListener = null
    }

    override fun adReceived(ad: AppLovinAd) {
        this.ad = ad
        loadListener?.onLoaded(AdapterLoadInfo(networkName = LogTags.TAG))
    }

    override fun failedToReceiveAd(errorCode: Int) {
        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, null))
    }
}
