/*
 * Checks how ServiceLocator wires ads, initialization and the shared HTTP client, under
 * Robolectric, with locator state that is process-wide and reused across tests. Ad creation picks
 * BiddingAdLoader or WaterfallAdLoader by whether the placement was added to the timer delegate's
 * matcher, and it hands one ad id to all of an ad's collaborators. The initializer test resets the
 * shared initialization state, then reads app visibility through new EventFlow instances. The
 * client test points HostSupplier at a MockWebServer before initializing and inspects the headers
 * of a single call.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.HostSupplier
import java.net.HttpCookie
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceLocatorTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun createsAdsWithTheirLoaderAndOneIdPerAd() {
        ServiceLocator.initialize(app, "app-key", InitSettings("1.2.3"))
        val rewarded = AdFormat.Fullscreen(AdFormat.FullscreenKind.Rewarded)
        // Adding the placement to this matcher gives the bidding loader below; the other placement
        // falls back to the waterfall loader.
        ServiceLocator.timerDelegate.placementMatcher.add(rewarded, "bidding-placement")

        val bidding = ServiceLocator.createFullscreenAd(AdType.REWARDED, AdFormat.FullscreenKind.Rewarded, "bidding-placement")
        val waterfall = ServiceLocator.createFullscreenAd(AdType.REWARDED, AdFormat.FullscreenKind.Rewarded, "waterfall-placement")

        assertEquals(rewarded, (bidding.adLoader as BiddingAdLoader).plan.format)
        assertEquals(rewarded, (waterfall.adLoader as WaterfallAdLoader).request.format)
        for (ad in listOf(bidding, waterfall)) {
            // Each ad gets its own 12-character id. Its logger, event notifier and the
            // controller's breaker reporter share that id, and the controller holds the very same
            // notifier object.
            assertEquals(12, ad.adId.length)
            assertEquals(ad.adId, ad.logger.adId)
            assertEquals(ad.adId, ad.eventNotifier.adId)
            assertEquals(ad.adId, ad.controller.breakerReporter.adId)
            assertTrue(ad.controller.eventNotifier === ad.eventNotifier)
        }
        assertTrue(bidding.adId != waterfall.adId)
        // The ad was made with AdType.REWARDED, yet the notifier reports its type in lower case.
        assertEquals("rewarded", bidding.eventNotifier.eventAdType)

        val format = AdFormat.Banner(AdFormat.BannerSize.Phone)
        val banner = ServiceLocator.createBannerAd(
            BannerContainer(FrameLayout(app)), "banner-placement", format, Banner.Size.PHONE,
            BannerLifecycle(), BannerRefreshPolicy(30),
        )
        assertEquals(AdType.BANNER, banner.requestFactory.adType)
        assertEquals("banner-placement", banner.requestFactory.placementId)
        // Banners get a fresh matcher: a placement added to the fullscreen one is not matched.
        ServiceLocator.timerDelegate.placementMatcher.add(format, "banner-placement")
        assertEquals(false, banner.placementFilter.matches("banner-placement"))
    }

    @Test
    fun initializerStartsTheSdkOnAnActivity() = runTest {
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val initializer = DefaultInitializer()
        // The locator is process-wide and another test may already have initialized it, so the
        // state is reset for the NOT_INITIALIZED check to hold.
        ServiceLocator.initializationState.update(InitializationState.NOT_INITIALIZED)
        assertEquals(InitializationState.NOT_INITIALIZED, initializer.state)
        val calls = mutableListOf<Any>()

        initializer.initialize(activity.get(), "app-key", InitSettings("1.2.3"), { calls += it }, { calls += it })

        assertEquals(InitializationState.INITIALIZED, initializer.state)
        assertTrue(ServiceLocator.isInitialized())
        // Both callbacks append to one list, so this checks that the init result arrives before
        // the mediation result.
        assertEquals(listOf(InitResult::class, MediationResult::class), calls.map { it::class })
        assertEquals("ad", ServiceLocator.createPresentationController("p", object : PresentationCallback {},
            object : PresentationListener {}, app, "ad").adId)
        activity.stop()
        // A new EventFlow still sees the change, so visibility is kept in shared state and first()
        // returns its latest value.
        assertEquals(AppVisibility.Background, EventFlow().events.first())
        activity.start()
        assertEquals(AppVisibility.Foreground, EventFlow().events.first())
    }

    @Test
    fun sharedClientSendsDefaultAndSessionHeadersAndTheStoredCookie() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{}"))
        server.start()
        try {
            // The host is set before initialize, so the locator is set up against the mock server.
            HostSupplier.host = server.url("/").toString()
            ServiceLocator.initialize(app, "app-key", InitSettings("1.2.3"))
            assertNotNull(ServiceLocator.gsonRetrofitWithAdapters)
            // With version 0, java.net formats the cookie as a plain name=value pair, which the
            // Cookie header check below relies on; the asserted header shows that SESSION_COOKIE
            // is session_id.
            val cookie = HttpCookie(SessionHeadersInterceptor.SESSION_COOKIE, "s-42").apply { path = "/"; version = 0 }
            ServiceLocator.cookieManager.cookieStore.add(URI(server.url("/").toString()), cookie)

            ServiceLocator.okHttpClient.newCall(Request.Builder().url(server.url("/ping")).build()).execute().close()

            val request = server.takeRequest()
            assertEquals("android", request.getHeader("X-Platform"))
            assertEquals("application/json", request.getHeader("Accept"))
            assertEquals("app-key", request.getHeader("X-App-Key"))
            assertEquals(36, request.getHeader("X-Install-Id")!!.length)
            assertEquals("s-42", request.getHeader("X-Session-Id"))
            assertEquals("session_id=s-42", request.getHeader("Cookie"))
            // The first clear finds the cookie and returns true; the store is then empty, so the
            // second returns false.
            assertTrue(ServiceLocator.clearCookies())
            assertEquals(false, ServiceLocator.clearCookies())
        } finally {
            server.shutdown()
        }
    }
}
