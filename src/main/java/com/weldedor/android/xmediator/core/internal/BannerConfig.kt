package com.weldedor.android.xmediator.core.internal

/**
 * A banner's configuration: the requests it depends on and, once loaded, the network that served it.
 */
class BannerConfig(
    val dependencies: List<MediationRequest>,
    private val networkResult: MediationRequest.Network? = null,
) {
    fun getNetworkResult(): MediationRequest.Network? = networkResult
}
