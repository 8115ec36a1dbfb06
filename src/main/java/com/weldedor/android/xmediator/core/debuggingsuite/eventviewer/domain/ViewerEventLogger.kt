/*
 * Wraps the details of a logged ad event into a ViewerEvent and hands it to SaveViewerEvent for
 * storage.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent

/**
 * Logs one ad's events, from eventSource, to the event viewer.
 */
class ViewerEventLogger(val eventSource: String, val payloadFactory: EventPayloadFactory, private val saveViewerEvent: SaveViewerEvent) {
    fun logEvent(source: String, adId: String?, type: ViewerEvent.Type, payload: Map<String, Any?>) {
        // The save runs on the caller's thread, so the event is already in the repository when
        // logEvent returns.
        saveViewerEvent(ViewerEvent(source, adId, type, payload))
    }
}
