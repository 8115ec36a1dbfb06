/*
 * Takes a waterfall stats store, a capping policy and an event reporter, storing none as
 * properties.
 */
package com.weldedor.android.xmediator.core.internal

class SessionStatsTracker(store: WaterfallStatsStore, policy: CappingPolicy, reporter: EventReporter)
