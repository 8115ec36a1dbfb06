package examples

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.internal.AdFormat
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocatorExample {
    @Test
    fun run() {
        ServiceLocator.initialize(RuntimeEnvironment.getApplication(), "my-app-key", InitSettings(clientVersion = "1.0"))
        val ad = ServiceLocator.createFullscreenAd(AdType.INTERSTITIAL, AdFormat.FullscreenKind.Interstitial, "interstitial-placement")
        println("interstitial ${ad.adId} for ${ad.placementId}, loaded by ${ad.adLoader::class.simpleName}")
        println("initialized: ${ServiceLocator.isInitialized()}")
    }
}
