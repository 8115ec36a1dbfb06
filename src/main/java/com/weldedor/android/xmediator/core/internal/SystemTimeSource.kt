package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Wall-clock time since the Unix epoch.
 */
class SystemTimeSource : TimeProvider {
    override fun now(): Duration = System.currentTimeMillis().milliseconds
}
