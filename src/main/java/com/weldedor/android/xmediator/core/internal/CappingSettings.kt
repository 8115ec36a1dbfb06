package com.weldedor.android.xmediator.core.internal

/**
 * Capping limits; a dailyCap of 0 means no daily cap.
 */
data class CappingSettings(val dailyCap: Int)
