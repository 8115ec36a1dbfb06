package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

/**
 * A session: its id, its start time and the time it has spent in background ([offset]).
 */
data class SessionState(
    val id: String,
    val startTime: Duration,
    var offset: Duration = Duration.ZERO,
)
