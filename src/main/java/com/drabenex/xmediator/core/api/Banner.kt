package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.AdRequest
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
