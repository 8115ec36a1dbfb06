package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent

/**
 * Reports the loading event, then resolves the ad provider and hands the result on.
 */
private suspend fun Banner.internalLoadBody(customProperties: CustomProperties?) {
    val logger = eventLogger
    // Loading is logged before provider resolution, so it is recorded even if resolution fails.
    logger.logEvent(logger.eventSource, null, ViewerEvent.Type.Loading, logger.payloadFactory.build())
    resolveAdProvider(customProperties)
        .onProviderResolved()
}
