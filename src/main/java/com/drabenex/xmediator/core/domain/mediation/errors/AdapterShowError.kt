package com.drabenex.xmediator.core.domain.mediation.errors

/**
 * Why an adapter could not show its ad.
 */
sealed class AdapterShowError {
    data class Blocked(val reason: String) : AdapterShowError()
    data class ShowFailed(val errorCode: Int?, val errorMessage: String?) : AdapterShowError()
}
