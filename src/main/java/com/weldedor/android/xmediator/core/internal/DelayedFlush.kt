package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Waits two seconds and then sends the currently pending events unless the batcher has been
 * closed or has nothing pending.
 */
internal class DelayedFlush(
    private val owner: EventBatcher,
) {

    /** Runs the timeout-based flush cycle on the owner's context. */
    suspend fun run() {
        delay(2000L)
        withContext(owner.contextProvider.context.value) {
            val batch = synchronized(owner.lock) {
                // Returning here exits withContext without flushing; the inline synchronized block
                // still releases the lock.
                if (owner.closed || owner.pending.isEmpty()) return@withContext
                owner.job = null
                if (owner.pending.isEmpty()) emptyList() else owner.pending.toList().also { owner.pending.clear() }
            }
            // Called after the lock is released, so flushing never holds owner.lock.
            owner.flush(batch, EventBatcher.FlushReason.Timeout)
        }
    }
}
