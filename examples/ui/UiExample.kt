/*
 * Runs three UI flows on one Tv activity. A Pangle interstitial goes through
 * PangleInterstitialAdapter, with the Pangle side played by static PAGInterstitialAd calls. Two
 * result codes are sent to an AdResultReceiver. A consent notice fragment is shown, agreed to by a
 * button click, and checked through Didomi's consent state.
 */
package examples

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.braviria.ads.AptError
import com.braviria.internal.AdCallback
import com.braviria.internal.ads.AdResultReceiver
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import io.didomi.sdk.Didomi
import io.didomi.sdk.NoticeConfig
import io.didomi.sdk.R
import io.didomi.sdk.notice.ctv.a
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiExample {
    /**
     * Every flow uses this FragmentActivity: the ad is shown from it and the notice is added to
     * its support fragment manager.
     */
    class Tv : FragmentActivity(), a.a {
        override fun e() = println("notice closed")
        override fun a() = println("show the privacy policy")
    }

    /**
     * Runs all work posted to the main looper so far, so callbacks land before the next step reads
     * state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun run() {
        val tv = Robolectric.buildActivity(Tv::class.java).setup().get()

        // 1. A Pangle interstitial through ironSource's adapter
        val listener = object : InterstitialAdListener {
            override fun onAdLoadSuccess() = println("ad loaded")
            override fun onAdLoadFailed(adapterErrorType: AdapterErrorType, errorCode: Int, errorMessage: String) =
                println("load failed: $adapterErrorType")
            override fun onAdOpened() = println("ad opened")
            override fun onAdShowSuccess() = println("ad shown")
            override fun onAdShowFailed(errorCode: Int, errorMessage: String) = println("show failed: $errorCode")
            override fun onAdClicked() = println("ad clicked")
            override fun onAdClosed() = println("ad closed")
        }
        val adapter = PangleInterstitialAdapter()
        // The steps follow one ad's life on the same placement id: load, load answer, show only if
        // isAdAvailable, then click and dismiss.
        adapter.loadAd("my-placement", listener)
        PAGInterstitialAd.completeLoad("my-placement") // Pangle answers the load
        if (adapter.isAdAvailable()) adapter.showAd(tv, listener)
        PAGInterstitialAd.click("my-placement") // the user taps the ad
        PAGInterstitialAd.dismiss("my-placement") // and closes it

        // 2. Ad results sent to a ResultReceiver
        val receiver = object : AdResultReceiver(object : AdCallback {
            // The wrapped callback prints only on dismiss; success, click and error print from the
            // receiver's own overrides.
            override fun onSuccess() {}
            override fun onDismiss() = println("ad dismissed")
            override fun onClick() {}
            override fun onError(error: AptError) {}
        }) {
            override fun onSuccess() = println("ad succeeded")
            override fun onClick() = println("ad clicked")
            override fun onError(error: AptError) = println("ad error: ${error.message}")
        }
        // Codes 0 and 1 are sent with no extras; AdResultReceiver decides which callback each
        // reaches, and the idle below runs anything it posted.
        receiver.send(0, null)
        receiver.send(1, null)
        idle()

        // 3. The TV consent notice
        Didomi.getInstance().initialize(NoticeConfig("<p>We use cookies.</p>", agreeLabel = "Agree", disagreeLabel = "Disagree"))
        val notice = a()
        notice.show(tv.supportFragmentManager, "notice")
        idle()
        // !! fails if the notice view has no agree button; the following idle lets posted work
        // finish before agreedToAll is read.
        notice.requireView().findViewById<android.view.View>(R.id.button_ctv_notice_agree)!!.performClick()
        idle()
        println("agreed to all: ${Didomi.getInstance().consentState.agreedToAll}")
    }
}
