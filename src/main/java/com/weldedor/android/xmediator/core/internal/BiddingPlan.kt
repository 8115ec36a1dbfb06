package com.weldedor.android.xmediator.core.internal

/**
 * The bidding plan made for one ad format.
 */
class BiddingPlan(val format: AdFormat)
