package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Collects events and hands them to [onFlush] in batches: the first event added after a flush
 * starts a [DelayedFlush], which sends everything pending two seconds later. After [close],
 * nothing more is flushed.
 */
internal class EventBatcher(
    private val scope: CoroutineScope,
    val contextProvider: ContextProvider,
    private val onFlush: suspend (List<Any>, FlushReason) -> Unit,
) {
    enum class FlushReason { Timeout }

    val lock = Any()
    var closed = false
    val pending = mutableListOf<Any>()
    var job: Job? = null

    fun add(event: Any) {
        synchronized(lock) {
            if (closed) return
            pending.add(event)
            if (job == null) job = scope.launch { DelayedFlush(this@EventBatcher).run() }
        }
    }

    fun close() {
        val running = synchronized(lock) {
            closed = true
            pending.clear()
            job.also { job = null }
        }
        running?.cancel()
    }

    suspend fun flush(batch: List<Any>, reason: FlushReason) {
        onFlush(batch, reason)
    }
}
