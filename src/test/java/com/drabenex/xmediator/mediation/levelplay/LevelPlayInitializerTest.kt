/*
 * Drives LevelPlayInitializer.initialize through a failed LevelPlay start-up and then a successful
 * one, and checks what isInitialized reports after each. The init helper starts initialize so that
 * it registers with LevelPlay before complete() delivers the outcome, then awaits the result.
 * LevelPlayInitializer and LevelPlay hold their state across calls, so the order of steps in the
 * test matters.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitError
import kotlinx.coroutines.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class LevelPlayInitializerTest {
    private fun init(params: Map<String, Any?>, complete: () -> Unit) = runBlocking {
        // UNDISPATCHED runs the body up to its first suspension right away. Without it,
        // runBlocking would not start the body until await, so complete() would fire before any
        // init request existed.
        val result = async(start = CoroutineStart.UNDISPATCHED) {
            LevelPlayInitializer.initialize(params, WeakReference(null), RuntimeEnvironment.getApplication())
        }
        complete()
        result.await()
    }

    @Test
    fun initializesOnceWithOneKey() {
        val params = mapOf("app_key" to "k1", "adapter_user_id" to "u1", "do_not_sell" to true,
            "adapter_levelplay_adapters_can_be_disabled" to true, "adapter_levelplay_vungle_disabled" to true,
            "adapter_levelplay_user_custom_properties_enabled" to true, "adapter_user_custom_properties" to mapOf("tier" to "gold"))
        val k1 = (LevelPlayInitParams.createFrom(params) as Either.Success).value
        // Before any init, an unknown key is reported as Success(false), not as an error.
        assertEquals(Either.Success(false), LevelPlayInitializer.isInitialized(k1))

        // A failed init keeps no key and sets no segment.
        assertEquals(Either.Error(AdapterLoadError.Initialization), init(params) { LevelPlay.completeInitFailure(LevelPlayInitError(508, "no network")) })
        assertEquals(Either.Success(false), LevelPlayInitializer.isInitialized(k1))
        assertEquals(null, LevelPlay.segment)

        // After success, the user id, the do_not_sell and vungle_disabled metadata (as the strings
        // "true") and the segment's custom parameters have all been handed to LevelPlay.
        assertEquals(Either.Success(Unit), init(params) { LevelPlay.completeInitSuccess() })
        assertEquals(listOf("u1", "true", "true", mapOf("tier" to "gold")), listOf(LevelPlay.initRequest?.userId,
            LevelPlay.metaData["do_not_sell"], LevelPlay.metaData["vungle_disabled"], LevelPlay.segment?.customParameters))
        assertEquals(Either.Success(true), LevelPlayInitializer.isInitialized(k1))
        // Once one app key is initialized, asking about a different key gives ReInitialization
        // instead of false.
        assertEquals(Either.Error(AdapterLoadError.ReInitialization), LevelPlayInitializer.isInitialized(k1.copy(appKey = "k2")))
    }
}
