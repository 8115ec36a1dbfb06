package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.CustomProperties

/**
 * A banner placement's ad, with the custom properties of its latest load.
 */
class BannerAd(
    val requestFactory: BannerRequestFactory,
    gate: RequestGate,
    val container: BannerContainer,
    val placementFilter: PlacementFilter,
    val placementId: String,
    val format: AdFormat,
    lifecycle: BannerLifecycle,
    val refreshPolicy: BannerRefreshPolicy,
) {
    var customProperties: CustomProperties? = null
}
