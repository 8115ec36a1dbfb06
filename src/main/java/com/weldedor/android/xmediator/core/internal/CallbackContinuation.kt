package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.SafeContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Hands a callback's result to the waiting coroutine: only the first resume counts, and none
 * after the coroutine was cancelled.
 */
internal class CallbackContinuation<T>(private val continuation: CancellableContinuation<T>) : SafeContinuation<T> {
    private val resumed = AtomicBoolean(false)

    override fun resume(value: T) {
        if (resumed.compareAndSet(false, true) && continuation.isActive) {
            continuation.resume(value)
        }
    }
}
