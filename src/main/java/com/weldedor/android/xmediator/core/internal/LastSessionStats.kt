package com.weldedor.android.xmediator.core.internal

/**
 * Source of the previous sessions' stats.
 */
interface LastSessionStats
