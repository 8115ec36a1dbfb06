/*
 * Checks TestFullScreenBehavior, which plays a test full-screen ad from TestLoadParams. When the
 * configured present error targets the behavior's ad type, the show fails with that error.
 * Otherwise it launches TestFullscreenActivity and fires show, impression, click, reward and close
 * on a timed schedule. Every listener appends to one events list, and idleFor advances the paused
 * Robolectric main looper through that schedule.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.os.Looper
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.*
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestFullScreenBehaviorTest {
    private val events = mutableListOf<String>()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use takes the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val show = object : AdapterShowListener {
        override fun onShowed() { events += "show" }
        override fun onFailedToShow(error: AdapterShowError) { events += "failed $error" }
        override fun onClicked() { events += "click" }
        override fun onDismissed() { events += "close" }
        override fun onNetworkImpression(info: AdapterImpressionInfo?) { events += "impression" }
    }
    private val reward = object : RewardListener { override fun onEarnReward() { events += "reward" } }

    /**
     * Listeners are passed as lambdas, and the ad type is fixed to REWARDED, so the format list in
     * each config decides whether the error applies.
     */
    private fun behavior(config: Map<String, String>) = TestFullScreenBehavior(
        (TestLoadParams.createFrom(config) as Either.Success).value, app, { show }, { reward }, AdType.REWARDED,
    )

    @Test fun presentErrorForThisAdTypeOnlyFails() {
        // "interstitial, REWARDED" still matches REWARDED despite the space and the case, so the
        // show fails with code 7 and "Boom" and no activity starts.
        behavior(mapOf("present_error_code" to "7", "present_error_name" to "Boom", "present_error_ad_format" to "interstitial, REWARDED")).show()
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("failed ShowFailed(errorCode=7, errorMessage=Boom)"), events)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test fun developModeFiresTimelineAndClosesActivity() {
        // The error targets banner only, so this rewarded show runs the normal timeline.
        val b = behavior(mapOf("develop_mode" to "true", "present_error_code" to "7", "present_error_ad_format" to "banner"))
        b.show()
        looper.idleFor(Duration.ofMillis(100))
        // Robolectric records the started intent but does not launch it, so the activity is built
        // from that intent here.
        val activity = Robolectric.buildActivity(TestFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // At 700 ms, only show and impression have fired.
        looper.idleFor(Duration.ofMillis(600))
        assertEquals(listOf("show", "impression"), events)
        // By 2200 ms, click, reward and close have also fired, and the activity is finishing.
        looper.idleFor(Duration.ofMillis(1500))
        assertEquals(listOf("show", "impression", "click", "reward", "close"), events)
        assertTrue(activity.isFinishing)
        b.show()
        // destroy straight after a new show means no activity gets started within the next 3 s.
        b.destroy()
        looper.idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
