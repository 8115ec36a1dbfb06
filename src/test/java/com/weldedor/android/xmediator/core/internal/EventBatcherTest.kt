/*
 * Checks EventBatcher's timer: added events are flushed together, with FlushReason.Timeout, two
 * seconds after the first one arrives, and close() stops a pending flush. runTest drives virtual
 * time, and backgroundScope is cancelled when the test ends.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventBatcherTest {
    @Test
    fun flushesPendingEventsTwoSecondsAfterTheFirstUnlessClosed() = runTest {
        val flushed = CompletableDeferred<Pair<List<Any>, EventBatcher.FlushReason>>()
        val batcher = EventBatcher(backgroundScope, ContextProvider()) { batch, reason -> flushed.complete(batch to reason) }
        batcher.add("a")
        batcher.add("b")
        // At 1999 ms nothing has flushed, and two more milliseconds cross the 2000 ms mark.
        advanceTimeBy(1_999); runCurrent()
        assertFalse(flushed.isCompleted)
        advanceTimeBy(2)
        assertEquals(listOf("a", "b") to EventBatcher.FlushReason.Timeout, flushed.await())

        var lateFlush = false
        val closed = EventBatcher(backgroundScope, ContextProvider()) { _, _ -> lateFlush = true }
        closed.add("c")
        closed.close()
        // Three seconds after close, the flush callback has still not run.
        advanceTimeBy(3_000); runCurrent()
        assertFalse(lateFlush)
    }
}
