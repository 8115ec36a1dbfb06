package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the upstream's values and hands each on, in order, to the downstream collector.
 */
class UpstreamCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(value)
    }
}
