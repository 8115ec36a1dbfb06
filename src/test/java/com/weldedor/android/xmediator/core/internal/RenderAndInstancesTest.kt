/*
 * Exercises native ad rendering, ad instance caching, the banner refresh timer and the choice of
 * impression callback under Robolectric. The render test runs one RenderNativeAdCoroutine twice.
 * Its stub adapter reads its answer from a captured variable, so the first run gets a success and
 * the second a show error. The instance test sets the process-wide Catalog.current before asking
 * new factories. The timer test initializes the application before building the activity. It then
 * moves virtual time on the test scheduler to pair banner visibility and app foreground with the
 * timer's state.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.*
import com.drabenex.xmediator.core.api.*
import com.drabenex.xmediator.core.domain.core.*
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.*
import com.drabenex.xmediator.core.domain.native_.NativeComponent.*
import com.drabenex.xmediator.core.domain.native_.NativeComponentAction.*
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.test.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class RenderAndInstancesTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun renderAppliesUnavailableOptionsOrTracksError() = runTest {
        val view = NativeView(title = TextView(ctx).apply { text = "t" }, body = TextView(ctx).apply { text = "b" },
            icon = ImageView(ctx), callToAction = Button(ctx).apply { text = "go" })
        val adView = View(ctx)
        // TITLE_LABEL is in the set returned with the view, and the title below stays VISIBLE
        // although its option says GONE, so options only touch components outside that set.
        var answer: Either<Any, NativeAdapterView> = success(NativeAdapterView(adView, setOf(TITLE_LABEL)))
        val tracked = mutableListOf<NativeRenderError.Event>()
        val renderer = NativeAdRenderer(object : NativeAdRenderer.Adapter {
            override suspend fun render(view: NativeView, placementId: String) = answer
        }, { tracked += it })
        // The other options are expected to map this way: GONE to View.GONE, CLEAR to empty text
        // and HIDE to View.INVISIBLE.
        val options = listOf(NativeOption.Unavailable(TITLE_LABEL, GONE), NativeOption.Unavailable(BODY_LABEL, CLEAR),
            NativeOption.Unavailable(ICON_IMAGE_VIEW, HIDE), NativeOption.Unavailable(CALL_TO_ACTION_BUTTON, GONE))
        val container = FrameLayout(ctx)
        val job = RenderNativeAdCoroutine(renderer, view, "p", options, container)

        assertTrue(job.run() is Either.Success)
        assertEquals(View.VISIBLE, view.title!!.visibility)
        assertEquals("", view.body!!.text.toString())
        assertEquals(View.INVISIBLE, view.icon!!.visibility)
        assertEquals(View.GONE, view.callToAction!!.visibility)
        assertSame(adView, container.getChildAt(0))
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adView.layoutParams.width)

        // The same job runs again and the adapter reads the reassigned answer. The show error
        // keeps its code 7 but not its message, and it is tracked once while the earlier success
        // tracked nothing.
        answer = error(AdapterShowError.ShowFailed(7, "x"))
        assertEquals(Either.Error(NativeRenderError.ShowFailed(7)), job.run())
        assertEquals(listOf(NativeRenderError.Event("show_failed", 7)), tracked)
    }

    @Test
    fun instancesAreCachedPerFormatWithCatalogLimit() {
        val rewarded = AdFormat.Fullscreen(AdFormat.FullscreenKind.Rewarded)
        Catalog.current = Catalog(listOf(Catalog.Entry(rewarded, Catalog.Settings(3))))
        val instance = AdInstanceFactory().getOrCreateInstance(rewarded) as AdInstanceImpl
        assertEquals(InstanceType("Rewarded") to 3, instance.identifier to instance.limit)
        // A new factory hands back the same instance, so the cache outlives any one factory.
        assertSame(instance, AdInstanceFactory().getOrCreateInstance(rewarded))
        val banner = AdInstanceFactory().getOrCreateInstance(AdFormat.Banner(AdFormat.BannerSize.Phone)) as AdInstanceImpl
        // The phone banner has no catalog entry and gets a limit of 10.
        assertEquals(InstanceType("BannerPhone") to 10, banner.identifier to banner.limit)
    }

    @Test
    fun refreshTimerRunsOnlyInForegroundWhileShown() = runTest {
        ApplicationInitializer(ctx).initialize()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val banner = MutableStateFlow(BannerVisibility.Hidden)
        val timer = DefaultRefreshTimerFactory().create(StandardTestDispatcher(testScheduler), "banner", "p", banner)
        var refreshed = false
        // Read the interval of 2 as seconds. 1500 ms pass while the banner is shown, before the
        // pause, so only 500 ms remain and the last 1000 ms step fires the refresh; starting over
        // would need 2000 ms.
        timer.start(2) { refreshed = true }
        advanceTimeBy(5000)
        assertFalse(timer.isRunning.value || refreshed)
        banner.value = BannerVisibility.Shown
        advanceTimeBy(1500)
        assertTrue(timer.isRunning.value)
        timer.pause(); advanceTimeBy(5000)
        assertFalse(refreshed)
        timer.resume(); activity.stop(); advanceTimeBy(5000)
        assertFalse(timer.isRunning.value || refreshed)
        activity.start(); advanceTimeBy(1000)
        assertTrue(refreshed)

        val network = MediationRequest.Network(MediationRequest.Instance("admob", "i", MediationKey("k")), MediationRequest.Mediation("xm"), "p")
        val factory = ViewabilityConfigurationFactory(setOf("admob"))
        // A request whose network names an instance listed in the factory's set uses the
        // impression callback; a request with no network gives false.
        assertTrue(AdRequest.Async<Any>(AdType.BANNER, network).useImpressionCallback(factory))
        assertFalse(AdRequest.Async<Any>(AdType.BANNER, null).useImpressionCallback(factory))
    }
}
