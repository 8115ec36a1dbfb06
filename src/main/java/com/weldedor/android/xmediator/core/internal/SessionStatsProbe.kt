/*
 * Takes tracking, a segmentation repository, a scope and impression events, storing none of them
 * as properties.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

class SessionStatsProbe(
    tracking: SessionStatsTracking,
    segmentationRepository: SegmentationRepository,
    scope: CoroutineScope,
    impressionEvents: ImpressionDatabaseEvents,
)
