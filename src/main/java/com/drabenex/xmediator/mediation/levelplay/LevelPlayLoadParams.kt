package com.drabenex.xmediator.mediation.levelplay

/** What one LevelPlay ad loads: its ad unit, the APS slot whose bid data go with it, and a bid floor. */
data class LevelPlayLoadParams(
    val adUnitId: String,
    val apsSlotId: String?,
    val priceFloor: Double?,
)
