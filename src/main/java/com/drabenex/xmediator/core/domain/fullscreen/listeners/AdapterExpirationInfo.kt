package com.drabenex.xmediator.core.domain.fullscreen.listeners

/** Why a loaded ad can no longer be shown. */
data class AdapterExpirationInfo(val reason: String)
