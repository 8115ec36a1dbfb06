// Stand-in for the LevelPlay SDK's impression data (not the real SDK).
package com.unity3d.mediation.impression

data class LevelPlayImpressionData(
    val auctionId: String?,
    val adFormat: String?,
    val adNetwork: String?,
    val revenue: Double?,
)
