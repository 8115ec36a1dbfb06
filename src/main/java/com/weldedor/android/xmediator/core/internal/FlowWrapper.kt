package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] wrapper that decorates a [upstream] [Flow] with a [UpstreamCollector].
 */
class FlowWrapper<T>(private val upstream: Flow<T>) : Flow<T> {

    /**
     * Every collection wraps its own downstream collector, so no wrapper is shared.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(UpstreamCollector(collector))
    }
}
