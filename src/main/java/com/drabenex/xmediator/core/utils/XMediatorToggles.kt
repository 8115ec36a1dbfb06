package com.drabenex.xmediator.core.utils

/**
 * Feature switches read by the SDK when it builds its services; all on unless switched off.
 */
object XMediatorToggles {
    var isPurchasesNotificationEnabled = true
    var isPurchasesSegmentationEnabled = true
    var isBehavioralStatsReportEnabled = true
    var isLastSessionStatsEnabled = true
    var isCappingEnabled = true
    var isAdExpirationEventEnabled = true
    var hostSwitchingEnabled = true
    var isCircuitBreakerEnabled = true
    var isAdOpportunityEventTrackerEnabled = true
    var isSegmentationSessionStatsEnabled = true
    var isImpressionDatabaseEventsEnabled = true
    var isAppEventTrackerEnabled = true
}
