package com.weldedor.android.xmediator.core.internal

/**
 * A placement's impression cap.
 */
data class CapEntry(val placementId: String, val cap: Int)
