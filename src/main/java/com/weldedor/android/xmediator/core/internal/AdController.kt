package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

/**
 * Controls when an ad unit is shown: the time the show is scheduled for, the clock it is measured
 * on, the contexts callbacks run in, event tracking and the show callback.
 */
interface AdController {
    val scheduledTime: Duration
    val clock: TimeProvider
    val dispatchers: ContextProvider
    val showCallback: (() -> Unit)?

    fun trackEvent(adUnit: AdUnit, time: Duration, scheduledTime: Duration, name: String)
}
