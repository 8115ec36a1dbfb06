package com.weldedor.android.xmediator.core.internal

/**
 * The ad placement a waterfall is requested for.
 */
data class Placement(val id: String)
