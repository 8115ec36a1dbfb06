/*
 * An immutable, value-compared copy of a session's id, start time and two elapsed times.
 */
package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

data class SessionSnapshot(
    val id: String,
    val startTime: Duration,
    val elapsedTime: Duration,
    val rawElapsedTime: Duration,
)
