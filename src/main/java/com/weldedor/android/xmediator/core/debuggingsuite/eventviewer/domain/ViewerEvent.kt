package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

/**
 * One ad event shown in the debugging suite's event viewer.
 */
data class ViewerEvent(val source: String, val adId: String?, val type: Type, val payload: Map<String, Any?>) {
    enum class Type { Loading, Loaded, FailedToLoad, Shown, FailedToShow, Clicked, Dismissed }
}
