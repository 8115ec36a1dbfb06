// Stand-in for the LevelPlay SDK's ad info (not the real SDK).
package com.unity3d.mediation

data class LevelPlayAdInfo(
    val adUnitId: String,
    val adFormat: String,
    val auctionId: String,
    val adNetwork: String,
    val revenue: Double?,
)
