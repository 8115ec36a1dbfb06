/*
 * Adapts a LevelPlay interstitial ad to the mediation core's interstitial adapter contract.
 * Construction sets the APS network data for the slot, builds the ad with an optional bid floor
 * and registers it with an AdQuality monitor. onLoad then hands the ad a monitor-wrapped inner
 * Listener, starts the load and subscribes to LevelPlay's process-wide impression feed. Listener
 * turns LevelPlay callbacks into calls on the inherited loadListener and showListener, keeps the
 * auction id used to filter impressions, and parks info changes in pendingLoadInfo until the core
 * reads updatedLoadInfo. Shows pass the monitor's canShow check first, and onDestroy undoes the
 * registrations made in onLoad.
 */
package com.drabenex.xmediator.mediation.levelplay.interstitial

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
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.getEcpm
import com.drabenex.xmediator.mediation.levelplay.isInvalid
import com.drabenex.xmediator.mediation.levelplay.toAdapterExpirationInfo
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.getDebugCategory
import com.drabenex.xmediator.mediation.levelplay.getLevelPlay
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.utils.ReplayOnceExpirationListener
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener

internal class LevelPlayInterstitialAdapter(private val loadParams: LevelPlayLoadParams) :
    InterstitialAdapter(),
    ShowableFromAdSpace,
    AdapterLoadInfoProvider,
    Expirable {

    /**
     * The expirationListener getter and setter forward to this object's delegate, and AdQuality
     * blocks are reported into this object rather than straight to the delegate.
     */
    private val replayOnceExpirationListener = ReplayOnceExpirationListener()

    private val interstitial: LevelPlayInterstitialAd
    private val monitor: AdQualityAdMonitor
    private var wrappedListener: LevelPlayInterstitialAdListener? = null

    private val listener: Listener
    /**
     * Written on a valid load and on every info change, then compared against each impression
     * event, because the impression listener is global rather than tied to this ad.
     */
    private var auctionId: String? = null
    /**
     * Read-and-reset slot polled through updatedLoadInfo; it stays Unchanged until LevelPlay
     * reports an info change.
     */
    private var pendingLoadInfo: MediationAdapterProperty<AdapterLoadInfo> = MediationAdapterProperty.Unchanged

    override var expirationListener: AdapterExpirationListener?
        get() = replayOnceExpirationListener.delegate
        set(value) {
            replayOnceExpirationListener.delegate = value
        }

    /**
     * The ad must be built before the monitor, since toAdQualityAdInfo puts the ad object itself
     * into the info passed to monitor().
     */
    init {
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)

        this.listener = Listener()
        this.interstitial = LevelPlayInterstitialAd(loadParams.adUnitId, buildConfig())
        this.monitor = AdQualityServiceProvider.service.monitor(toAdQualityAdInfo(interstitial))
    }

    override fun isReady(): Boolean {
        return interstitial.isAdReady()
    }

    override fun onLoad() {
        XMediatorLogger.info(getDebugCategory()) { "~Interstitial ${hashCode()} called onLoad with params: $loadParams" }
        // The AdQuality monitor wraps our listener so it can observe the ad's callbacks
        wrappedListener = monitor.start(listener, listener) as LevelPlayInterstitialAdListener
        // The ad gets the wrapper, not Listener itself, so every ad callback reaches Listener
        // through the monitor.
        interstitial.setListener(wrappedListener)
        interstitial.loadAd()
        // The impression listener is added on the LevelPlay object rather than on this ad, so it
        // sees impressions for every ad and onImpressionSuccess filters them.
        LevelPlay.addImpressionDataListener(listener)
    }

    override fun onShowed(activity: Activity) {
        internalShow(activity)
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        internalShow(activity, adSpace)
    }

    private fun buildConfig(): LevelPlayInterstitialAd.Config {
        val builder = LevelPlayInterstitialAd.Config.Builder()
        // With no price floor the builder is left untouched, so the config carries no bid floor.
        if (loadParams.priceFloor != null) {
            builder.setBidFloor(loadParams.priceFloor)
        }
        return builder.build()
    }

    /**
     * adSpace defaults to null for the plain onShowed overload, and both overloads end up in the
     * same showAd call.
     */
    private fun internalShow(activity: Activity, adSpace: String? = null) {
        if (monitor.canShow()) {
            interstitial.showAd(activity, adSpace)
        } else {
            // When the monitor refuses, showAd is never called and a Blocked error is reported
            // instead; if no show listener is attached, nothing is reported.
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
        }
    }

    override fun onDestroy() {
        LevelPlay.removeImpressionDataListener(listener)
        interstitial.setListener(null)
        wrappedListener = null
    }

    /**
     * Each read hands back the pending value and resets it, so after one info change the first
     * read returns Updated and the next returns Unchanged.
     */
    override val updatedLoadInfo: MediationAdapterProperty<AdapterLoadInfo> get() {
        return pendingLoadInfo.also {
            pendingLoadInfo = MediationAdapterProperty.Unchanged
        }
    }

    private fun toAdQualityAdInfo(ad: LevelPlayInterstitialAd): AdQualityAdInfo {
        return AdQualityAdInfo(
            ad = ad,
            adUnitId = loadParams.adUnitId,
            adType = AdType.INTERSTITIAL,
            mediation = AdQualityMediation.LEVELPLAY
        )
    }

    private inner class Listener :
        LevelPlayInterstitialAdListener,
        LevelPlayImpressionDataListener,
        AdQualityAdMonitorListener {

        /**
         * The one-argument overload only runs the interface's default body; the reporting happens
         * in the two-argument onAdBlocked further down.
         */
        override fun onAdBlocked(info: AdQualityAdInfo) {
            super<AdQualityAdMonitorListener>.onAdBlocked(info)
        }

        override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
            // A loaded ad that fails the isInvalid check is reported as a load failure with a
            // fixed code and the message invalid_ad, and auctionId is left unset.
            if (adInfo.isInvalid()) {
                XMediatorLogger.error(Category.getLevelPlay()) { "~Interstitial onAdLoaded but ad is invalid. LoadInfo $loadParams - AdInfo $adInfo" }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        errorCode = 100301,
                        errorMessage = "invalid_ad"
                    )
                )
            } else {
                // The auction id is stored before onLoaded fires, so impressions that arrive after
                // the core reacts can already be matched.
                auctionId = adInfo.auctionId
                XMediatorLogger.info(Category.getLevelPlay()) { "~Interstitial onAdLoaded: $adInfo" }
                // The load info carries the network name and an extras map built from the ad's
                // eCPM.
                loadListener?.onLoaded(
                    AdapterLoadInfo(
                        networkName = adInfo.adNetwork,
                        extras = adInfo.getEcpm().toExtrasMap()
                    )
                )
            }
        }

        override fun onAdLoadFailed(error: LevelPlayAdError) {
            XMediatorLogger.info(Category.getLevelPlay()) { "~Interstitial onAdLoadFailed: $error" }
            // LevelPlay's error code and message are passed through to the core unchanged.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorCode = error.errorCode,
                    errorMessage = error.errorMessage
                )
            )
        }

        override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlay()) { "~Interstitial onAdDisplayed: $adInfo" }
            showListener?.onShowed()
        }

        override fun onAdClicked(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlay()) { "~Interstitial onAdClicked: $adInfo" }
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: LevelPlayAdInfo) {
            XMediatorLogger.debug(Category.getLevelPlay()) { "~Interstitial onAdClosed: $adInfo" }
            showListener?.onDismissed()
        }

        /**
         * A display failure becomes ShowFailed with LevelPlay's code, which keeps it apart from
         * the Blocked error used when AdQuality refuses the show.
         */
        override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
            XMediatorLogger.warning(Category.getLevelPlay()) { "~Interstitial onAdDisplayFailed: $error - $adInfo" }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    errorCode = error.errorCode,
                    errorMessage = error.errorMessage
                )
            )
        }

        override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
            // Refreshing the auction id here makes later impressions match the ad's current
            // auction rather than the one seen at load time.
            auctionId = adInfo.auctionId
            XMediatorLogger.info(Category.getLevelPlay()) { "~Interstitial onAdInfoChanged: $adInfo" }
            // The new info is held until the next read of updatedLoadInfo; a later change
            // overwrites an unread one.
            pendingLoadInfo = MediationAdapterProperty.Updated(
                AdapterLoadInfo(
                    networkName = adInfo.adNetwork,
                    extras = adInfo.getEcpm().toExtrasMap()
                )
            )
        }

        override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
            // Both fields must match: an interstitial impression from another auction, or a
            // different format that shares this auction id, is ignored.
            if (impressionData.adFormat == "interstitial" && impressionData.auctionId == auctionId) {
                XMediatorLogger.info(Category.getLevelPlay()) { "~Interstitial onAdImpression: $impressionData" }
                showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
            }
        }

        override fun onAdBlocked(ad: AdQualityAdInfo, blockedInfo: AdQualityAdBlockedInfo) {
            XMediatorLogger.info(Category.getLevelPlay()) { "~Interstitial onAdBlocked for adUnitId: ${ad.adUnitId}. Info: $blockedInfo" }
            // An AdQuality block is reported to the core as an expiration built from the block
            // info, not as a show failure.
            replayOnceExpirationListener.onExpired(blockedInfo.toAdapterExpirationInfo())
        }
    }
}
