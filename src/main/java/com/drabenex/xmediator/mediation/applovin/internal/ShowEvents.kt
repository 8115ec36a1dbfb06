/*
 * Forwards a shown ad's AppLovin events to the adapter's listeners. Each event calls the getter
 * again, so listeners cleared by onDestroy are skipped.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdService
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener

/** Hands a shown ad's AppLovin events to the listeners its adapter holds at that time. */
internal class ShowEvents(
    private val showListener: () -> AdapterShowListener?,
    private val rewardListener: () -> RewardListener? = { null },
) : AppLovinAdService.AdEventListener {

    override fun adDisplayed(ad: AppLovinAd) {
        // A display reports shown first, then a network impression.
        showListener()?.onShowed()
        showListener()?.onNetworkImpression()
    }

    override fun adDisplayFailed(ad: AppLovinAd, errorCode: Int) {
        // The AppLovin error code is passed with no message.
        showListener()?.onFailedToShow(AdapterShowError.ShowFailed(errorCode, null))
    }

    override fun adClicked(ad: AppLovinAd) { showListener()?.onClicked() }

    override fun adHidden(ad: AppLovinAd) { showListener()?.onDismissed() }

    // For non-rewarded ads the default getter returns null, so nothing happens.
    override fun userRewardVerified(ad: AppLovinAd) { rewardListener()?.onEarnReward() }
}
