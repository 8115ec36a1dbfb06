/*
 * Keeps the ad id and placement id; adType and store are not kept as properties.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class CircuitBreakerReporter(val adId: String, val placementId: String, adType: AdType, store: CircuitBreakerStore)
