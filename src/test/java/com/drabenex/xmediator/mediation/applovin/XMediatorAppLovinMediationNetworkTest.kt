/*
 * Checks the AppLovin network and its interstitial adapter: initialize rejects a blank sdk_key,
 * isInitialized fails until the SDK finishes starting, adapters need a zone_id, and a loaded ad
 * reports load, show, impression, click and dismissal in order, then is no longer ready.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Activity
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.*
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class XMediatorAppLovinMediationNetworkTest {
    private val network = XMediatorAppLovinMediationNetwork()
    private val app = RuntimeEnvironment.getApplication()
    private val tag = WeakReference<Any?>(null)
    private val invalid = Either.Error(AdapterLoadError.InvalidConfiguration)

    @Test
    fun initializesAndCreatesAdaptersOnlyWithZoneId() = runBlocking {
        val params = mapOf("sdk_key" to "key", "mediation_name" to "xmediator")
        // A sdk_key of only a space counts as missing, giving InvalidConfiguration.
        assertEquals(invalid, network.initialize(mapOf("sdk_key" to " "), app, tag))
        assertEquals(Either.Success(Unit), network.initialize(params, app, tag))
        // initialize succeeds before the SDK is ready; isInitialized reports Initialization until
        // completeInitialization runs.
        assertEquals(Either.Error(AdapterLoadError.Initialization), network.isInitialized(params, app))
        AppLovinSdk.completeInitialization()
        assertEquals(Either.Success(Unit), network.isInitialized(params, app))

        // Without zone_id neither banner nor interstitial adapters are created.
        assertEquals(invalid, network.createBannerAdapter(BannerSize.PHONE, params, app, tag))
        assertEquals(invalid, network.createInterstitialAdapter(params, app, tag))

        // The cast throws ClassCastException if creation returned an error.
        val adapter = (network.createInterstitialAdapter(params + ("zone_id" to "z1"), app, tag) as Either.Success).value
        val loads = mutableListOf<Any>()
        adapter.loadListener = object : AdapterLoadListener {
            override fun onLoaded(info: AdapterLoadInfo) { loads += info }
            override fun onFailedToLoad(error: AdapterLoadError) { loads += error }
        }
        adapter.onLoad()
        // Delivering an ad for zone z1 fires onLoaded once with network "AppLovin" and makes the
        // adapter ready.
        AppLovinSdk.adService.deliverAd("z1")
        assertEquals(listOf(AdapterLoadInfo("AppLovin")), loads)
        assertEquals(true, adapter.isReady())

        val shows = mutableListOf<String>()
        adapter.showListener = object : AdapterShowListener {
            override fun onShowed() { shows += "showed" }
            override fun onFailedToShow(error: AdapterShowError) { shows += "failed" }
            override fun onClicked() { shows += "clicked" }
            override fun onDismissed() { shows += "dismissed" }
            override fun onNetworkImpression(info: AdapterImpressionInfo?) { shows += "impression" }
        }
        adapter.onShowed(Robolectric.buildActivity(Activity::class.java).setup().get())
        // The zone's event listener is read after onShowed; the !! fails the test if none was
        // registered.
        val events = AppLovinSdk.adService.eventListener("z1")!!
        val ad = AppLovinAd("z1")
        events.adDisplayed(ad); events.adClicked(ad); events.adHidden(ad)
        // adDisplayed yields both "showed" and "impression", in that order; adHidden yields
        // "dismissed".
        assertEquals(listOf("showed", "impression", "clicked", "dismissed"), shows)
        // Once hidden, the adapter is no longer ready.
        assertEquals(false, adapter.isReady())
    }
}
