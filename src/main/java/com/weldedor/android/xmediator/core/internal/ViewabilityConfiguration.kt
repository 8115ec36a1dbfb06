package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * How an ad's viewability is measured: by the network's impression callback or by the SDK itself.
 */
data class ViewabilityConfiguration(val adType: AdType, val networkName: String?, val useImpressionCallback: Boolean)
