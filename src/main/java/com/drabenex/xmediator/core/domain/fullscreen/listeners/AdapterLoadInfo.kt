package com.drabenex.xmediator.core.domain.fullscreen.listeners

/** What an adapter tells about its loaded ad: the network that won and extra values (e.g. "ecpm"). */
data class AdapterLoadInfo(
    val networkName: String?,
    val extras: Map<String, Any?> = emptyMap(),
)
