/*
 * Exposes eventNotifier and breakerReporter as properties; adType, timestamps and probe are
 * constructor parameters only.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class AdSessionController(
    adType: AdType,
    val eventNotifier: AdEventNotifier,
    timestamps: TimestampRepository,
    probe: SessionStatsProbe,
    val breakerReporter: CircuitBreakerReporter,
)
