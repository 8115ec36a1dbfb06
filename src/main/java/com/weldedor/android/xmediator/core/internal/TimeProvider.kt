package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

/**
 * A clock, read as the time since its origin.
 */
fun interface TimeProvider {
    fun now(): Duration
}
