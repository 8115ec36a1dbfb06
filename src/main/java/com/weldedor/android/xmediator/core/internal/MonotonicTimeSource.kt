package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

/**
 * A clock that only moves forward, unaffected by changes of the wall clock.
 */
class MonotonicTimeSource : TimeProvider {
    override fun now(): Duration = System.nanoTime().nanoseconds
}
