/*
 * Stores one viewer event in the in-memory event viewer repository, where the viewer lists events
 * in the order they were saved.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.internal.SegmentationDataStore
import com.weldedor.android.xmediator.core.internal.WaterfallService

/**
 * Of the four constructor inputs, only the repository is kept as a property; the others are plain
 * parameters.
 */
class SaveViewerEvent(
    waterfallService: WaterfallService,
    private val repository: InMemoryEventViewerRepository,
    segmentationDataStore: SegmentationDataStore,
    debuggingSuiteRepository: DebuggingSuiteRepositoryDefault,
) {
    /**
     * The operator invoke lets callers write saveViewerEvent(event); each call appends, so saving
     * the same event twice lists it twice.
     */
    operator fun invoke(event: ViewerEvent) = repository.save(event)
}
