package com.weldedor.android.xmediator.core.internal

/**
 * Request for the first waterfall of a placement.
 */
data class FindRequest(val placement: Placement)
