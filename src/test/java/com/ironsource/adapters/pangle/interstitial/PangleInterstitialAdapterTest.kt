/*
 * Checks that PangleInterstitialAdapter relays PAGInterstitialAd load, show, click and dismiss
 * events to an InterstitialAdListener. Host records each callback as a short string so whole
 * sequences can be compared. PAGInterstitialAd's static completeLoad, failLoad, click and dismiss
 * calls trigger the SDK side for a placement after loadAd. The tests show that availability
 * follows the load result, that a loaded ad shows only once, and that Pangle error codes map to
 * adapter error types.
 */
package com.ironsource.adapters.pangle.interstitial

import android.app.Activity
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PangleInterstitialAdapterTest {

    private class Host : InterstitialAdListener {
        /**
         * Failure entries keep the error type and code but drop the message, so the assertions do
         * not depend on message text.
         */
        val calls = mutableListOf<String>()
        override fun onAdLoadSuccess() { calls += "loaded" }
        override fun onAdLoadFailed(adapterErrorType: AdapterErrorType, errorCode: Int, errorMessage: String) {
            calls += "failed $adapterErrorType $errorCode"
        }
        override fun onAdOpened() { calls += "opened" }
        override fun onAdShowSuccess() { calls += "shown" }
        override fun onAdShowFailed(errorCode: Int, errorMessage: String) { calls += "showFailed $errorCode" }
        override fun onAdClicked() { calls += "clicked" }
        override fun onAdClosed() { calls += "closed" }
    }

    @Test
    fun loadsThenShowsOnce() {
        val adapter = PangleInterstitialAdapter()
        val host = Host()
        adapter.loadAd("placement-1", host)
        // The ad is not available until the SDK reports the load.
        assertFalse(adapter.isAdAvailable())
        PAGInterstitialAd.completeLoad("placement-1")
        assertTrue(adapter.isAdAvailable())

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        adapter.showAd(activity, host)
        // The second show on the same ad yields only showFailed 509, with no second open. The
        // first show used up the loaded ad.
        adapter.showAd(activity, host)
        assertEquals(listOf("loaded", "opened", "shown", "showFailed 509"), host.calls)
    }

    @Test
    fun mapsErrorsAndInteractions() {
        val adapter = PangleInterstitialAdapter()
        val host = Host()
        adapter.loadAd("placement-1", host)
        PAGInterstitialAd.completeLoad("placement-1")
        // Reloading after a successful load, then failing, leaves nothing available.
        adapter.loadAd("placement-1", host)
        // Pangle code 20001 maps to ADAPTER_ERROR_TYPE_NO_FILL.
        PAGInterstitialAd.failLoad("placement-1", 20001, "no fill")
        assertFalse(adapter.isAdAvailable())
        adapter.loadAd("placement-1", host)
        // Code 40000 maps to ADAPTER_ERROR_TYPE_INTERNAL.
        PAGInterstitialAd.failLoad("placement-1", 40000, "bad request")
        adapter.loadAd("placement-1", host)
        PAGInterstitialAd.completeLoad("placement-1")
        adapter.showAd(Robolectric.buildActivity(Activity::class.java).setup().get(), host)
        // SDK click and dismiss reach the host as clicked and closed.
        PAGInterstitialAd.click("placement-1")
        PAGInterstitialAd.dismiss("placement-1")
        assertEquals(
            listOf("loaded", "failed ADAPTER_ERROR_TYPE_NO_FILL 20001", "failed ADAPTER_ERROR_TYPE_INTERNAL 40000", "loaded", "opened", "shown", "clicked", "closed"),
            host.calls
        )
    }
}
