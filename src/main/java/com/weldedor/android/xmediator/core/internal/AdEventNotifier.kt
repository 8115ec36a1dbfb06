/*
 * Built from ten collaborators, of which only the event ad type name and the nullable ad id are
 * kept as readable properties; the other eight, including the payload factory and SaveViewerEvent,
 * are constructor parameters only.
 */
package com.weldedor.android.xmediator.core.internal

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent

class AdEventNotifier(
    expiration: AdTypeExpiration,
    val eventAdType: String,
    cappingTracker: AdCappingTracker,
    statsWindow: AdStatsWindow,
    payloadFactory: EventPayloadFactory,
    saveViewerEvent: SaveViewerEvent,
    val adId: String?,
    errorReporter: DefaultErrorReporter,
    timeProvider: CurrentTimeProvider,
    dispatchers: DispatcherProvider,
)
