package com.weldedor.android.xmediator.core.internal

class EventReporter(waterfallService: WaterfallService, requestTracker: RequestTracker, policy: CappingPolicy)
