/*
 * Implements BehavioralStatsReporter from seven collaborators given at construction; with no class
 * body, it stores none of them and nothing runs on creation.
 */
package com.weldedor.android.xmediator.core.internal

class DefaultBehavioralStatsReporter(
    tracking: SessionStatsTracking,
    segmentation: PurchasesSegmentation,
    preferences: DataStoreStatsPreferences,
    dispatchers: DispatcherProvider,
    waterfallService: WaterfallService,
    requestTracker: RequestTracker,
    lastSessionStats: LastSessionStats,
) : BehavioralStatsReporter
