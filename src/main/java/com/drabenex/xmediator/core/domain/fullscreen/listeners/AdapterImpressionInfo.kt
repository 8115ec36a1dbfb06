package com.drabenex.xmediator.core.domain.fullscreen.listeners

/** A network impression: the network that served it and its revenue (USD), when known. */
data class AdapterImpressionInfo(
    val networkName: String?,
    val revenue: Double?,
)
