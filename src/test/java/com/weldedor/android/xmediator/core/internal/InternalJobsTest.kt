/*
 * Covers several small internal jobs under virtual time: TpiRetryLoop's backoff and retry limit,
 * ConfigFetchLambda, NativeAdLoadJob, FlowWrapper, ApplicationInitializer, sampling DTO
 * conversion, InitParams equality and hashing, serializer naming, and DelayedShowCoroutine's
 * scheduled tracking. Each check builds its collaborators inline and records what the job calls.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.google.gson.Gson
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class InternalJobsTest {
    /**
     * Fails the first `failures` loads and records the virtual time of each attempt.
     */
    private class Loader(val failures: Int) : TpiLoader {
        val times = mutableListOf<Long>(); var succeeded: String? = null
        lateinit var scope: TestScope
        override suspend fun load(request: Any, context: Context, parameters: Map<String, Any?>): Result<Unit> {
            times += scope.currentTime
            // Succeeds on attempt failures + 1.
            return if (times.size > failures) Result.success(Unit) else Result.failure(Exception("no"))
        }
        override fun onSuccess(request: Any, name: String) { succeeded = name }
    }

    /**
     * Starts the loop and runs it to completion in virtual time before returning the loader.
     */
    private fun TestScope.retry(max: Int, failures: Int) = Loader(failures).also {
        it.scope = this
        launch { TpiRetryLoop(max, it, "req", RuntimeEnvironment.getApplication(), TpiConfig("tpi", emptyMap())).run() }
        advanceUntilIdle()
    }

    @Test
    fun tpiRetryBacksOffUntilSuccessOrGivesUp() = runTest {
        // A max of -1 keeps retrying. Six failures put the success on the 7th attempt. Attempts at
        // 1, 3, 7, 15, 31, 61 and 91 s mean gaps of 1, 2, 4, 8, 16, 30 and 30 s: the wait doubles
        // and then stays at 30 s.
        val unlimited = retry(-1, 6)
        assertEquals(listOf(1L, 3, 7, 15, 31, 61, 91).map { it * 1000 }, unlimited.times)
        assertEquals("tpi", unlimited.succeeded)
        // With a max of 2, only two attempts run, onSuccess is never called, and the failure is
        // logged under TPI.
        val bounded = retry(2, 5)
        assertEquals(2, bounded.times.size)
        assertNull(bounded.succeeded)
        assertTrue(ShadowLog.getLogsForTag("TPI").any { it.msg == "TPI initialization failed after 2 retries: tpi" })
    }

    @Test
    fun smallJobs() = runTest {
        val config = BannerConfig(emptyList())
        var adId: String? = null
        // The source receives the placement key "k" as its id, and the fetched config wraps that
        // id with the given config.
        assertEquals(FetchedConfig("k", config), ConfigFetchLambda(ConfigSource { r, _, id -> adId = id; FetchedConfig(id, r) }, config, Placement("p"), "k").run())
        assertEquals("k", adId)

        val steps = mutableListOf<String>()
        val loader = object : NativeAdLoader {
            override suspend fun load(nativeAd: NativeAd) { steps += "load" }
            override fun finish() { steps += "finish" }
        }
        // The ad proxy throws on any call, so this also shows the job only passes the ad to the
        // loader, calling load and then finish.
        NativeAdLoadJob(loader, unusedAd()).run()
        assertEquals(listOf("load", "finish"), steps)

        assertEquals(listOf(1, 2, 3), FlowWrapper(flowOf(1, 2, 3)).toList())

        var given: Application? = null
        // The listener receives the same Application instance that was passed to the initializer.
        ApplicationListeners.listeners += ApplicationListeners.Listener { given = it }
        ApplicationInitializer(RuntimeEnvironment.getApplication()).initialize()
        assertSame(RuntimeEnvironment.getApplication(), given)

        // "load" maps to SamplingEvent.LOAD, the unknown "bogus" is dropped, and missing fields
        // stay null.
        val dto = Gson().fromJson("""{"ban":["load","bogus"],"itt":[]}""", EventsSamplingDTO::class.java)
        assertEquals(SamplingConfig(listOf(SamplingEvent.LOAD), emptyList(), null, null, null), dto.toSamplingConfig())

        assertEquals(InitParams(1, 2, 3), InitParams(1, 2, 3))
        // Hashing follows the 31-multiplier pattern: (1·31 + 2)·31 + 3 = 33·31 + 3 = 1026.
        assertEquals(((1 * 31) + 2) * 31 + 3, InitParams(1, 2, 3).hashCode())

        assertEquals("com.drabenex.xmediator.core.infrastructure.dto.LogRequestDTO", LogRequestDTO.serializer().descriptor.serialName)
    }

    /**
     * A NativeAd whose every method throws, for jobs that must not touch the ad.
     */
    private fun unusedAd(): NativeAd = java.lang.reflect.Proxy.newProxyInstance(
        NativeAd::class.java.classLoader, arrayOf(NativeAd::class.java)) { _, _, _ -> error("unused") } as NativeAd

    @Test
    fun delayedShowTracksAtScheduledTimeUnlessCancelled() = runTest {
        val events = mutableListOf<Pair<String, Duration>>()
        val controller = object : AdController {
            // With a 5 s schedule and a clock at 2 s, the show is tracked with a time of 4 s.
            override val scheduledTime = 5.seconds
            override val clock = TimeProvider { 2.seconds }
            override val dispatchers = ContextProvider()
            override val showCallback: () -> Unit = { events += "callback" to Duration.ZERO }
            override fun trackEvent(adUnit: AdUnit, time: Duration, scheduledTime: Duration, name: String) { events += name to time }
        }
        val unit = object : AdUnit { override fun now() = currentTime.milliseconds }
        // Main-dispatched work runs on the test scheduler, and it is reset at the end.
        Dispatchers.setMain(StandardTestDispatcher(testScheduler))
        val cancelled = launch { DelayedShowCoroutine(controller, unit, unit).run(this) }
        // Cancelled after 1 s, so neither the event nor the callback happens.
        advanceTimeBy(1000); cancelled.cancel(); advanceUntilIdle()
        assertTrue(events.isEmpty())
        launch { DelayedShowCoroutine(controller, unit, unit).run(this) }
        advanceUntilIdle()
        // Run to completion, the show is tracked first and the callback runs after it.
        assertEquals(listOf("show" to 4.seconds, "callback" to Duration.ZERO), events)
        Dispatchers.resetMain()
    }
}
