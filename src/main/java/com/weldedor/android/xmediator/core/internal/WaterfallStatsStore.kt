/*
 * Body-less class constructed from a test session source, settings, segmentation and placement
 * stores.
 */
package com.weldedor.android.xmediator.core.internal

class WaterfallStatsStore(
    testSessionSource: TestSessionSource,
    settingsRepository: SettingsRepository,
    segmentationStore: SegmentationStore,
    placementStore: PlacementStore,
)
