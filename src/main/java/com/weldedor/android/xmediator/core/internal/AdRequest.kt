package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * A request for an ad of adType, made for a mediation network's placement or, with none, for the
 * ad type alone.
 */
sealed class AdRequest(val adType: AdType, private val mediationRequest: MediationRequest.Network?) {
    fun mediationRequest(): MediationRequest.Network? = mediationRequest

    /** A request whose ad, a T, arrives later. */
    class Async<T>(adType: AdType, mediationRequest: MediationRequest.Network?) : AdRequest(adType, mediationRequest)
}
