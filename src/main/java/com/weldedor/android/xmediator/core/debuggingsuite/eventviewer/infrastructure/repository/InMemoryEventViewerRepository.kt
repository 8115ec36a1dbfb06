package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The viewer's events, oldest first, kept for the process's life.
 */
class InMemoryEventViewerRepository {
    val events: MutableList<ViewerEvent> = CopyOnWriteArrayList()

    fun save(event: ViewerEvent) {
        events.add(event)
    }
}
