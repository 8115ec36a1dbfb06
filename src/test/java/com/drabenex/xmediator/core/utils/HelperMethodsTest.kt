/*
 * Exercises the core helpers: device id hashing, timing, config readers, selector lookup, short
 * ids, safeCall, handleRequest and wrapCallback.
 */
package com.drabenex.xmediator.core.utils

import android.provider.Settings
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.*
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.test.runTest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HelperMethodsTest {
    @Test
    fun deviceIdIsUpperCaseMd5OfAndroidIdOrEmpty() {
        val context = RuntimeEnvironment.getApplication()
        // A null ANDROID_ID yields an empty device id, not a hash.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, null)
        assertEquals("", DeviceInformation(context).getDeviceId())
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "abc")
        // For "abc" the id is the 32-digit upper-case hex MD5 digest the test name calls for.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", DeviceInformation(context).getDeviceId())
    }

    @Test
    fun timingReadersFindAndShortIds() {
        val times = ArrayDeque(listOf(1200L, 1450L))
        // The time source is read twice, at start and end: 1450 - 1200 gives 250 ms, paired with
        // the block's result.
        assertEquals(250.milliseconds to "r", measureTimeAndReturn(TimeSource { times.removeFirst() }) { "r" })

        val network = MediationRequest.Network(MediationRequest.Instance("admob", "i1", MediationKey("k")), MediationRequest.Mediation("xm"), "p1", "sub")
        val config = BannerConfig(listOf(network), network)
        assertEquals(MediationKey("k"), network.getMediationKey())
        assertEquals("admob", config.getNetworkName())
        // The network name comes from the instance ("admob"); the sub-network and ad-network
        // readers both give "sub".
        assertEquals("sub", config.getSubNetworkName())
        assertEquals("sub", config.getAdNetwork())
        assertEquals("mediation: xm - ad network: sub - iid: i1", config.successLogInfo())

        val byValue: (AdType) -> String = { it.value }
        // find returns the AdType whose selected value matches, else null.
        assertEquals(AdType.REWARDED, byValue.find("rewarded"))
        assertNull(byValue.find("nope"))
        // short keeps the UUID's last group, 12 hex digits; newShortUuid below is also 12
        // characters.
        assertEquals("426614174000", UUID.fromString("123e4567-e89b-12d3-a456-426614174000").short())
        val ids: IdGenerator = UuidGenerator()
        assertEquals(12, ids.newShortUuid().length)
    }

    @Test
    fun safeCallsAndRequests() = runTest {
        var seen: Throwable? = null
        // With a handler, safeCall returns Unit and passes the throwable to it; with a default, it
        // returns 7 instead of throwing.
        assertEquals(Unit, safeCall({ seen = it }) { error("x") })
        assertEquals("x", seen?.message)
        assertEquals(7, safeCall(7) { error("y") })

        assertEquals(Either.Success(3), handleRequest { 3 })
        // Any other exception becomes Unexpected carrying its message, while a
        // SocketTimeoutException maps to SocketTimeout.
        assertEquals(Either.Error(HttpError.Unexpected("n")), handleRequest { throw NullPointerException("n") })
        assertEquals(Either.Error(HttpError.SocketTimeout), handleRequest { throw SocketTimeoutException() })
    }

    @Test
    fun wrapCallbackResumesOnceOrFails() = runTest {
        // Only the first resume counts: the second is dropped without error, and a resume from
        // another thread also completes.
        assertEquals(1, wrapCallback<Int> { it.resume(1); it.resume(2) })
        assertEquals(5, wrapCallback<Int> { cb -> thread { cb.resume(5) } })
        val failure = runCatching { wrapCallback<Int> { throw IllegalStateException("boom") } }
        assertEquals("boom", failure.exceptionOrNull()?.message)
    }
}
