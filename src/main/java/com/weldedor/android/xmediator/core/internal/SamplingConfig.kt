package com.weldedor.android.xmediator.core.internal

/**
 * The sampled events per ad type; null where none were configured.
 */
data class SamplingConfig(
    val banner: List<SamplingEvent>?,
    val interstitial: List<SamplingEvent>?,
    val rewarded: List<SamplingEvent>?,
    val appOpen: List<SamplingEvent>?,
    val native: List<SamplingEvent>?,
)
