/*
 * Adapts a LevelPlay rewarded ad to the mediator's rewarded adapter contract, passing SDK
 * callbacks for load, show, reward and impressions on to the adapter's load, show and reward
 * listeners. Construction sets APS network data for the slot, builds the SDK ad with an optional
 * bid floor, and registers that ad with the ad quality service to get a monitor. onLoad wraps the
 * inner Listener through the monitor, attaches the result and loads, then subscribes Listener to
 * global impression data; onDestroy undoes those attachments. The auction id stored on load or
 * info change is used to filter impressions, and ad quality blocks are reported as expirations.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import android.app.Activity

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterLoadInfoProvider
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.debugCategory
import com.drabenex.xmediator.mediation.levelplay.getEcpm
import com.drabenex.xmediator.mediation.levelplay.LevelPlay
import com.drabenex.xmediator.mediation.levelplay.isInvalid
import com.drabenex.xmediator.mediation.levelplay.toAdapterExpirationInfo
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

class LevelPlayRewardedAdapter(private val loadParams: LevelPlayLoadParams) :
    RewardedAdapter(), ShowableFromAdSpace, AdapterLoadInfoProvider, Expirable {

    /**
     * expirationListener reads and writes this object's delegate, so onAdBlocked sends expirations
     * through this object rather than straight to the listener that callers assign.
     */
    private val replayOnceExpirationListener = ReplayOnceExpirationListener()
    private val listener = Listener()
    /**
     * Set only in onAdLoaded (for valid ads) and onAdInfoChanged; onImpressionSuccess ignores any
     * impression whose auction id differs from this value.
     */
    private var auctionId: String? = null

    override var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpirationListener.delegate
        set(listener) {
            replayOnceExpirationListener.delegate = listener
        }

    // Reading the pending load info resets it, so each update is reported once.
    override var updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo> = MediationAdapterProperty.Unchanged
        get() {
            val current = field
            field = MediationAdapterProperty.Unchanged
            return current
        }
        /**
         * Only the inner Listener writes it, in onAdInfoChanged.
         */
        private set

    /**
     * Readiness comes from the SDK ad object, not from any state kept here.
     */
    override val isReady: Boolean
        get() = rewarded.isAdReady

    private val rewarded: LevelPlayRewardedAd
    private val monitor: AdQualityAdMonitor

    /**
     * Holds what monitor.start returned, which is what the SDK ad receives as its listener;
     * cleared in onDestroy.
     */
    private var wrappedListener: LevelPlayRewardedAdListener? = null

    init {
        // Runs before the SDK ad is constructed, using the APS slot id from the load params.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        rewarded = LevelPlayRewardedAd(loadParams.adUnitId, buildConfig())
        // Needs rewarded already assigned, because toAdQualityAdInfo passes the SDK ad object
        // itself to the ad quality service.
        monitor = AdQualityServiceProvider.service.monitor(rewarded.toAdQualityAdInfo())
    }

    override fun onLoad() {
        XMediatorLogger.info(debugCategory) { "#Rewarded ${hashCode()} called onLoad with params: $loadParams" }
        // Listener is passed in both roles, as the rewarded callbacks and as the monitor callbacks
        // that receive onAdBlocked; the SDK then gets the wrapped result rather than Listener
        // itself.
        wrappedListener = monitor.start(listener, listener) as LevelPlayRewardedAdListener
        rewarded.apply {
            setListener(wrappedListener)
            loadAd()
        }
        // Registered on LevelPlay as a whole, so it receives impressions from every ad;
        // onImpressionSuccess narrows them down to this one.
        LevelPlay.addImpressionDataListener(listener)
    }

    override fun onShowed(activity: Activity) = internalShow(activity)

    override fun onShowed(activity: Activity, adSpace: String) = internalShow(activity, adSpace)

    private fun buildConfig(): LevelPlayRewardedAd.Config =
        LevelPlayRewardedAd.Config.Builder().apply {
            // With no price floor the builder is left untouched and builds the SDK's default
            // config.
            if (loadParams.priceFloor != null) {
                setBidFloor(loadParams.priceFloor)
            }
        }.build()

    private fun internalShow(activity: Activity, adSpace: String? = null) {
        // When the monitor refuses, the SDK is never asked to show; showListener receives a
        // Blocked error instead, and no show callbacks follow.
        if (monitor.canShow()) {
            // adSpace stays null when called from the single-argument onShowed.
            rewarded.showAd(activity, adSpace)
        } else {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
        }
    }

    override fun onDestroy() {
        // Reverses onLoad's listener registrations; the SDK ad and the monitor are kept.
        LevelPlay.removeImpressionDataListener(listener)
        rewarded.setListener(null)
        wrappedListener = null
    }

    private fun LevelPlayRewardedAd.toAdQualityAdInfo() = AdQualityAdInfo(
        ad = this,
        adUnitId = loadParams.adUnitId,
        adType = AdType.REWARDED,
        mediation = AdQualityMediation.LEVELPLAY
    )

    private inner class Listener :
        LevelPlayRewardedAdListener,
        LevelPlayImpressionDataListener,
        AdQualityAdMonitorListener {

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // An invalid ad is reported as a load failure with code 100301 and "invalid_ad", and
            // auctionId keeps its previous value.
            if (adInfo.isInvalid()) {
                XMediatorLogger.error(Category.LevelPlay) { "#Rewarded onAdLoaded but ad is invalid. LoadInfo $loadParams - AdInfo $adInfo" }
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(100301, "invalid_ad"))
                return
            }

            // Stored before onLoaded is called, so impressions from this auction pass the filter
            // in onImpressionSuccess.
            auctionId = adInfo.auctionId
            XMediatorLogger.info(Category.LevelPlay) { "#Rewarded onAdLoaded: $adInfo" }
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    networkName = adInfo.adNetwork,
                    extras = adInfo.getEcpm().toExtrasMap(),
                )
            )
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.LevelPlay) { "#Rewarded onAdLoadFailed: $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.errorCode, error.errorMessage))
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.LevelPlay) { "#Rewarded onAdDisplayed: $adInfo" }
            showListener?.onShowed()
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.LevelPlay) { "#Rewarded onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.LevelPlay) { "#Rewarded onAdClosed: $adInfo" }
            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.LevelPlay) { "#Rewarded onAdDisplayFailed: $error - $adInfo" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.errorCode, error.errorMessage))
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.LevelPlay) { "#Rewarded onAdInfoChanged: $adInfo" }
            auctionId = adInfo.auctionId
            // Kept as a pending update that the next read of updatedLoadInfo returns and resets; a
            // second change before that read replaces the first.
            updatedLoadInfo = MediationAdapterProperty.Updated(
                AdapterLoadInfo(
                    networkName = adInfo.adNetwork,
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Both checks must pass. For example, a rewarded_video impression with a different
            // auction id, or an impression in another ad format with the same auction id, is
            // dropped.
            if (impressionData.adFormat == REWARDED_VIDEO_AD_FORMAT && impressionData.auctionId == auctionId) {
                XMediatorLogger.info(Category.LevelPlay) { "#Rewarded onAdImpression: $impressionData" }
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }

        override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.info(Category.LevelPlay) { "#Rewarded onAdRewarded: $reward - $adInfo" }
            rewardListener?.onEarnReward()
        }

        override fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
            XMediatorLogger.info(Category.LevelPlay) { "#Rewarded onAdBlocked for adUnitId: ${ad.adUnitId}. Info: $blockedInfo" }
            // The block info is converted to expiration info and passed to
            // replayOnceExpirationListener instead of being sent to a show listener.
            replayOnceExpirationListener.onExpired(blockedInfo.toAdapterExpirationInfo())
        }
    }

    private companion object {
        /**
         * Compared with impressionData.adFormat to keep only rewarded impressions.
         */
        const val REWARDED_VIDEO_AD_FORMAT = "rewarded_video"
    }
}
