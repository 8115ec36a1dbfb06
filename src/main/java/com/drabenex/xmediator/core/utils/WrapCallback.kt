/*
 * Turns a callback-style API into a suspending call: block receives a SafeContinuation wrapping
 * the coroutine's continuation and resumes it when its result arrives. Both wrapCallback variants
 * run the same path through runBlock.
 */
package com.drabenex.xmediator.core.utils

import com.weldedor.android.xmediator.core.internal.CallbackContinuation

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun <T> CoroutineContext.wrapCallback(
    block: (callback: SafeContinuation<T>) -> Unit
): T {
    return suspendCancellableCoroutine { continuation ->
        runBlock(block, continuation)
    }
}

internal suspend fun <T> wrapCallback(
    block: (callback: SafeContinuation<T>) -> Unit
): T {
    return suspendCancellableCoroutine { continuation ->
        runBlock(block, continuation)
    }
}

// A failure of the block resumes the still active continuation with that failure.
private fun <T> runBlock(
    block: (callback: SafeContinuation<T>) -> Unit,
    continuation: CancellableContinuation<T>
) {
    try {
        block(CallbackContinuation(continuation))
    } catch (e: Throwable) {
        // Skips resuming if the callback already resumed it or the coroutine was cancelled;
        // safeCall absorbs any error from the resume itself.
        if (continuation.isActive) {
            safeCall { continuation.resumeWithException(e) }
        }
    }
}
