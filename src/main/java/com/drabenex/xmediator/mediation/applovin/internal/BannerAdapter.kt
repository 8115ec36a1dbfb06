/*
 * Loads an AppLovin banner for one zone. onLoad builds a container and requests the zone's next ad
 * with this adapter as listener. adReceived renders the ad into that container and reports it
 * loaded. A failure reports the network's error code. onDestroy drops the container and listeners,
 * so later callbacks do nothing.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdService
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.banner.BannerAdapter as IBannerAdapter

/** An AppLovin banner of one zone: the loaded ad is rendered into [view], sized to [size]. */
internal class BannerAdapter(private val zoneId: ZoneId, private val size: BannerSize) :
    IBannerAdapter(), AppLovinAdService.AdLoadListener {

    override var view: FrameLayout? = null
        private set

    override fun onLoad(context: Context) {
        val density = context.resources.displayMetrics.density
        view = FrameLayout(context).apply {
            // The size is in dp, scaled by density and truncated. For example, 320x50 at density
            // 2.0 gives 640x100 pixels.
            layoutParams = ViewGroup.LayoutParams((size.width * density).toInt(), (size.height * density).toInt())
        }
        AppLovinSdk.adService.loadNextAdForZoneId(zoneId.value, this)
    }

    override fun onDestroy() {
        view = null
        loadListener = null
        showListener = null
    }

    override fun adReceived(ad: AppLovinAd) {
        // If the adapter was destroyed before the ad arrived, the ad is dropped and no load is
        // reported.
        val container = view ?: return
        // The listener is passed as a lambda, so events read whichever showListener is set when
        // they fire.
        AppLovinSdk.adService.showAd(container.context, ad, container, ShowEvents({ showListener }))
        loadListener?.onLoaded(AdapterLoadInfo(networkName = LogTags.TAG))
    }

    override fun failedToReceiveAd(errorCode: Int) {
        loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorCode, null))
    }
}
