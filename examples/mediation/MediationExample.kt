/*
 * Takes a LevelPlayInterstitialAdapter through init, load, show and close, with each SDK answer
 * triggered by the test. Meanwhile the adapter's load and show listeners print what would reach
 * the mediation layer.
 */
package examples

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.*
import com.drabenex.xmediator.core.domain.mediation.errors.*
import com.drabenex.xmediator.mediation.levelplay.*
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter
import com.unity3d.mediation.*
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import kotlinx.coroutines.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class MediationExample {
    @Test
    fun run() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // UNDISPATCHED starts initialize at once on this thread, so it is already waiting when the
        // init is completed below. A default start on runBlocking's single thread would not run it
        // until the test suspends.
        val init = async(start = CoroutineStart.UNDISPATCHED) {
            LevelPlayInitializer.initialize(mapOf("app_key" to "demo-key"), WeakReference(activity), activity)
        }
        LevelPlay.completeInitSuccess() // the SDK stand-in answers
        println("LevelPlay init: ${init.await()}")

        val ad = LevelPlayInterstitialAdapter(LevelPlayLoadParams("unit-1", null, 0.5))
        ad.loadListener = object : AdapterLoadListener {
            override fun onLoaded(info: AdapterLoadInfo) = println("loaded: $info")
            override fun onFailedToLoad(error: AdapterLoadError) = println("load failed: $error")
        }
        ad.showListener = object : AdapterShowListener {
            override fun onShowed() = println("showed")
            override fun onFailedToShow(error: AdapterShowError) = println("show failed: $error")
            override fun onClicked() = println("clicked")
            override fun onDismissed() = println("dismissed")
            override fun onNetworkImpression(info: AdapterImpressionInfo?) = println("impression: $info")
        }
        ad.onLoad()
        // !! throws if onLoad left no SDK ad registered for unit-1.
        val sdkAd = LevelPlayInterstitialAd.find("unit-1")!!
        val info = LevelPlayAdInfo("unit-1", "interstitial", "auction-1", "unity", 0.001)
        sdkAd.completeLoad(info)
        // The show runs only if completeLoad made the adapter ready; display and close then arrive
        // through the SDK ad's listener.
        if (ad.isReady()) ad.onShowed(activity, "main_menu")
        sdkAd.listener?.onAdDisplayed(info)
        sdkAd.listener?.onAdClosed(info)
        ad.onDestroy()
    }
}
