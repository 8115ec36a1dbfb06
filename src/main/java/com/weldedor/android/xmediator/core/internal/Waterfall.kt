package com.weldedor.android.xmediator.core.internal

/**
 * An ordered list of mediation instances to try for a placement.
 */
data class Waterfall(
    val id: String,
    val placement: Placement,
    val instances: List<MediationInstance>,
    val index: Int,
    val createdAt: Long,
    val config: WaterfallConfig,
    val extras: Map<String, List<String>>,
    val auctionId: String?,
    val cached: Boolean,
    val metadata: WaterfallMetadata,
    val nextUrl: String?,
)
