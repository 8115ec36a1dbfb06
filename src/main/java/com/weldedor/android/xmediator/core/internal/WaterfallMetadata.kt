package com.weldedor.android.xmediator.core.internal

/**
 * Bookkeeping of a waterfall, such as how many times it was requested again.
 */
data class WaterfallMetadata(val attempt: Int)
