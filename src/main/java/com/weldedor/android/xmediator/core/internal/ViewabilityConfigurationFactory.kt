package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Gives the viewability configuration of an ad type, or of a network's ad: the networks in
 * impressionCallbackNetworks report impressions through their callback; all others are measured
 * by the SDK.
 */
class ViewabilityConfigurationFactory(private val impressionCallbackNetworks: Set<String> = emptySet()) {
    fun create(
        adType: AdType,
        mediationKey: MediationKey? = null,
        placementId: String? = null,
        networkName: String? = null,
    ) = ViewabilityConfiguration(adType, networkName, networkName != null && networkName in impressionCallbackNetworks)
}
