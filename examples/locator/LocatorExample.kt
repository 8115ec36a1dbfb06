/*
 * Initialises the mediation core with DefaultInitializer on a set-up activity and prints whether
 * ServiceLocator reports itself initialized. It then asks the locator for an interstitial and
 * prints its id, placement and loader type.
 */
package examples

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.AdFormat
import com.weldedor.android.xmediator.core.internal.DefaultInitializer
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocatorExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each callback prints only the class name of the result it is given.
        DefaultInitializer().initialize(activity, "my-app-key", InitSettings(clientVersion = "1.0"),
            { println("init callback: ${it::class.simpleName}") }, { println("mediation callback: ${it::class.simpleName}") })
        println("initialized: ${ServiceLocator.isInitialized()}")
        val ad = ServiceLocator.createFullscreenAd(AdType.INTERSTITIAL, AdFormat.FullscreenKind.Interstitial, "interstitial-placement")
        // simpleName shows which loader class the locator attached to the ad.
        println("interstitial ${ad.adId} for ${ad.placementId}, loaded by ${ad.adLoader::class.simpleName}")
    }
}
