/*
 * Implements PurchasesSegmentation from five collaborators given at construction, none of them
 * stored as properties.
 */
package com.weldedor.android.xmediator.core.internal

class DefaultPurchasesSegmentation(
    store: SessionStatsStore,
    sessionTracker: SessionTracker,
    requestTracker: RequestTracker,
    timeProvider: CurrentTimeProvider,
    waterfallService: WaterfallService,
) : PurchasesSegmentation
