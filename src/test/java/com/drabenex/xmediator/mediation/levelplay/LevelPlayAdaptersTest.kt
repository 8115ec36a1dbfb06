package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.*
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.errors.*
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter
import com.unity3d.mediation.*
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.rewarded.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class LevelPlayAdaptersTest {
    private val events = mutableListOf<String>()
    // One object implements all four listener types and records each callback as a string, so a
    // single ordered list checks the whole sequence; errors appear by their toString.
    private val recorder = object : AdapterLoadListener, AdapterShowListener, RewardListener, AdapterExpirationListener {
        override fun onLoaded(info: AdapterLoadInfo) { events += "loaded ${info.networkName} ${info.extras}" }
        override fun onFailedToLoad(error: AdapterLoadError) { events += "$error" }
        override fun onShowed() { events += "showed" }
        override fun onFailedToShow(error: AdapterShowError) { events += "$error" }
        override fun onClicked() { events += "clicked" }
        override fun onDismissed() { events += "dismissed" }
        override fun onNetworkImpression(info: AdapterImpressionInfo?) { events += "impression ${info?.revenue}" }
        override fun onEarnReward() { events += "reward" }
        override fun onExpired(info: AdapterExpirationInfo) { events += "expired ${info.reason}" }
    }
    // The activity is built without setup(), so it has not gone through onCreate.
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private fun imp(auction: String, format: String, revenue: Double) =
        LevelPlay.reportImpression(LevelPlayImpressionData(auction, format, "unity", revenue))
    // Every ad info has revenue 0.002 and format "interstitial", even in the rewarded test;
    // network defaults to "unity".
    private fun info(auction: String, network: String = "unity") = LevelPlayAdInfo("unit", "interstitial", auction, network, 0.002)

    @Test
    fun interstitialLoadsShowsAndGetsBlocked() {
        val adapter = LevelPlayInterstitialAdapter(LevelPlayLoadParams("int-1", "aps-1", 1.5))
        adapter.apply { loadListener = recorder; showListener = recorder }.onLoad()
        val ad = LevelPlayInterstitialAd.find("int-1")!!
        val listener = ad.listener!!
        // onLoad passes the APS id into LevelPlay's network data under "uuid" and the bid floor
        // into the ad's config.
        assertEquals("aps-1 1.5", "${LevelPlay.networkData["APS"]?.getString("uuid")} ${ad.config.bidFloor}")

        // A blank network name fails the load as RequestFailed 100301 "invalid_ad"; the second
        // completion then loads, with revenue 0.002 giving ecpm 2.0, that is revenue times 1000.
        ad.completeLoad(info("a1", network = " "))
        ad.completeLoad(info("a1"))
        listener.onAdInfoChanged(info("a2", "admob"))
        assertEquals(MediationAdapterProperty.Updated(AdapterLoadInfo("admob", mapOf("ecpm" to 2.0))), adapter.updatedLoadInfo)
        // updatedLoadInfo reports the admob change once; the next read is Unchanged.
        assertEquals(MediationAdapterProperty.Unchanged, adapter.updatedLoadInfo)

        adapter.onShowed(activity, "level_end")
        listener.onAdDisplayed(info("a2"))
        // The a1 impression belongs to an earlier auction and is not reported; only a2's is, with
        // its raw revenue 0.002.
        imp("a1", "interstitial", 0.1)
        imp("a2", "interstitial", 0.002)
        listener.onAdClicked(info("a2"))
        listener.onAdClosed(info("a2"))

        // A block with no expiration listener set is replayed, once, to the next one.
        AdQualityServiceProvider.service.block("int-1", AdQualityAdBlockedInfo("malware"))
        // The block happened with no expiration listener; setting one replays it, and setting it
        // again does not repeat it.
        adapter.expirationListener = recorder
        adapter.expirationListener = recorder
        // Showing the blocked ad fails with Blocked, whose reason omits the "malware" detail the
        // expiration carried.
        adapter.onShowed(activity)
        adapter.onDestroy()
        // After onDestroy a matching impression is no longer reported.
        imp("a2", "interstitial", 0.002)

        // shownPlacement keeps "level_end"; the blocked second show did not change it.
        assertEquals("level_end", ad.shownPlacement)
        assertEquals(listOf("RequestFailed(errorCode=100301, errorMessage=invalid_ad)", "loaded unity {ecpm=2.0}",
            "showed", "impression 0.002", "clicked", "dismissed",
            "expired Blocked by AdQuality: malware", "Blocked(reason=Blocked by AdQuality)"), events)
    }

    @Test
    fun rewardedLoadsShowsAndRewards() {
        // A null APS id and bid floor are accepted.
        val adapter = LevelPlayRewardedAdapter(LevelPlayLoadParams("rew-1", null, null))
        adapter.apply { loadListener = recorder; showListener = recorder; rewardListener = recorder }.onLoad()
        val ad = LevelPlayRewardedAd.find("rew-1")!!
        val listener = ad.listener!!

        // A failed load does not stop a later completion from loading the ad.
        ad.failLoad(LevelPlayAdError("rew-1", 509, "no fill"))
        ad.completeLoad(info("r1"))
        assertEquals(true, adapter.isReady)
        adapter.onShowed(activity)
        listener.onAdDisplayFailed(LevelPlayAdError("rew-1", 509, "expired"), info("r1"))
        // The impression is still reported after the display failure, and no "showed" is recorded.
        imp("r1", "rewarded_video", 0.002)
        listener.onAdRewarded(LevelPlayReward("coins", 10), info("r1"))
        listener.onAdClosed(info("r1"))

        assertEquals(listOf("RequestFailed(errorCode=509, errorMessage=no fill)", "loaded unity {ecpm=2.0}",
            "ShowFailed(errorCode=509, errorMessage=expired)", "impression 0.002", "reward", "dismissed"), events)
    }
}
