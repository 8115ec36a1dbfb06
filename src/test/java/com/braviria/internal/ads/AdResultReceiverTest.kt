/*
 * Checks how AdResultReceiver routes result codes: 0, 2 and 3 reach the receiver's own onSuccess,
 * onClick and onError, with code 3's AptError read from the bundle key "error"; code 1 ends at the
 * delegate's onDismiss, which the receiver leaves inherited; code 9 reaches no callback.
 */
package com.braviria.internal.ads

import android.os.Bundle
import android.os.Looper
import com.braviria.ads.AptError
import com.braviria.internal.AdCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdResultReceiverTest {

    @Test
    fun routesResultCodes() {
        val heard = mutableListOf<String>()
        val delegate = object : AdCallback {
            override fun onSuccess() { heard += "delegate success" }
            override fun onDismiss() { heard += "delegate dismiss" }
            override fun onClick() { heard += "delegate click" }
            override fun onError(error: AptError) { heard += "delegate error" }
        }
        val receiver = object : AdResultReceiver(delegate) {
            override fun onSuccess() { heard += "success" }
            override fun onClick() { heard += "click" }
            override fun onError(error: AptError) { heard += "error ${error.code} ${error.message}" }
        }
        receiver.send(0, null)
        receiver.send(2, null)
        receiver.send(3, Bundle().apply { putSerializable("error", AptError(7, "no fill")) })
        receiver.send(9, null)
        receiver.send(1, null)
        // Runs whatever the sends posted to the main looper before checking; the heard order then
        // matches the send order minus code 9.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("success", "click", "error 7 no fill", "delegate dismiss"), heard)
    }
}
