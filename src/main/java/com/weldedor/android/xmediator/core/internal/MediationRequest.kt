package com.weldedor.android.xmediator.core.internal

/**
 * What an ad is requested through.
 */
sealed class MediationRequest {
    /**
     * A request served by one network instance, in a mediation, for a placement; contentId names
     * the sub-network when the network mediates others.
     */
    data class Network(
        val network: Instance,
        val mediation: Mediation,
        private val placementId: String,
        val contentId: String? = null,
    ) : MediationRequest() {
        fun placementId(): String = placementId

        /** The sub-network when there is one, otherwise the network itself. */
        fun getInstanceName(): String = contentId ?: network.name
    }

    data class Instance(val name: String, val iid: String, val mediationKey: MediationKey)

    data class Mediation(val mediation: String)
}
