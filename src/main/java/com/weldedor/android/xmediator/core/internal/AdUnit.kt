package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

/**
 * An ad unit, which reads the time its events are tracked at.
 */
interface AdUnit {
    fun now(): Duration
}
