package com.drabenex.xmediator.core.domain.mediation.errors

/**
 * Why an adapter could not initialize or load.
 */
sealed class AdapterLoadError {
    object InvalidConfiguration : AdapterLoadError()
    object Initialization : AdapterLoadError()
    object ReInitialization : AdapterLoadError()
    data class RequestFailed(val errorCode: Int?, val errorMessage: String?) : AdapterLoadError()
}
