package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEventLogger
import com.weldedor.android.xmediator.core.internal.AdRequest
import com.weldedor.android.xmediator.core.internal.BannerAd
import com.weldedor.android.xmediator.core.internal.RefreshTimer
import com.weldedor.android.xmediator.core.internal.ViewabilityConfigurationFactory

/**
 * Resolves the viewability configuration for the current mediation network, or for the ad type
 * alone when there is none, and tells whether the impression callback is to be used.
 */
fun AdRequest.useImpressionCallback(viewabilityFactory: ViewabilityConfigurationFactory): Boolean {
    val mediationRequest = mediationRequest()
    // With no mediation request, the configuration falls back to the ad type alone, with no
    // mediation key, placement or network name. The resolved configuration is logged before its
    // flag is returned.
    val configuration = if (mediationRequest != null) {
        viewabilityFactory.create(adType, mediationRequest.getMediationKey(), mediationRequest.placementId(), mediationRequest.getNetworkName())
    } else {
        viewabilityFactory.create(adType)
    }
    XMediatorLogger.debug(Category.banner) { "ViewabilityConfiguration from service $configuration" }
    return configuration.useImpressionCallback
}

/**
 * A banner placement: the ad it loads, its refresh countdown and its event-viewer logger. onRefresh
 * runs each time the countdown ends.
 */
class Banner internal constructor(
    internal val refreshTimer: RefreshTimer,
    internal val eventLogger: ViewerEventLogger,
    private val bannerAd: BannerAd,
    private val onRefresh: () -> Unit,
) {
    /** The banner sizes an app can ask for. */
    enum class Size { PHONE, TABLET, MREC }

    internal fun resolveAdProvider(customProperties: CustomProperties?): BannerAd =
        bannerAd.also { it.customProperties = customProperties }

    /** Once the ad's provider is known, the next refresh is counted down, unless refresh is off. */
    internal fun BannerAd.onProviderResolved() {
        if (refreshPolicy.intervalSeconds > 0) refreshTimer.start(refreshPolicy.intervalSeconds, onRefresh)
    }
}
