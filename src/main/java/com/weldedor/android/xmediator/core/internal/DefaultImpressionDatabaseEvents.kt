/*
 * Takes an impression record store, a waterfall service and a request tracker, storing none of
 * them.
 */
package com.weldedor.android.xmediator.core.internal

class DefaultImpressionDatabaseEvents(
    store: ImpressionRecordStore,
    waterfallService: WaterfallService,
    requestTracker: RequestTracker,
) : ImpressionDatabaseEvents
