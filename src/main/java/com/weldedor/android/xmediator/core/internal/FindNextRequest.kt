package com.weldedor.android.xmediator.core.internal

/**
 * Request for the waterfall that follows an exhausted one of the same placement.
 */
data class FindNextRequest(val placement: Placement)
