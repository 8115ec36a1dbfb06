package com.weldedor.android.xmediator.core.internal

import java.util.UUID

/**
 * Where SessionManager gets new session ids and session start times. The start times come from
 * the same monotonic clock that SessionManager measures elapsed time with.
 */
class SessionDependencies(
    val sessionIdProvider: SessionIdProvider = SessionIdProvider { UUID.randomUUID().toString() },
    val timeSource: TimeProvider = MonotonicTimeSource(),
)
