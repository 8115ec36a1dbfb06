/*
 * Retries a TPI load with exponential backoff, waiting before every attempt including the first. A
 * success calls onSuccess and returns; a failed Result is logged and the loop goes on. Negative
 * maxRetries loops until success, and zero makes no attempt at all.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.delay

/**
 * Retry loop for TPI loading. If [maxRetries] is negative, retries indefinitely.
 */
internal class TpiRetryLoop(
    private val maxRetries: Int,
    private val operation: TpiLoader,
    private val request: Any,
    private val context: Context,
    private val config: TpiConfig,
) {

    suspend fun run() {
        val unlimited = maxRetries < 0
        var retryCount = 0
        while (unlimited || retryCount < maxRetries) {
            // Delay doubles per attempt and is capped at 30 s: 1000, 2000, 4000, 8000, 16000, then
            // 30000 ms from the sixth attempt on; coercing the shift to 30 keeps it bounded when
            // retries are unlimited.
            val delayMs = minOf((1L shl retryCount.coerceAtMost(30)) * 1000L, 30_000L)
            retryCount++
            XMediatorLogger.debug(Category.tpi) { formatRetryLog(retryCount, unlimited, maxRetries, delayMs, config) }
            delay(delayMs)

            val result = operation.load(request, context, config.parameters)
            if (result.isSuccess) {
                operation.onSuccess(request, config.name)
                return
            }
            XMediatorLogger.info(Category.tpi) { formatRetryFailure(retryCount, config, result) }
        }
        // Reached only when a non-negative budget is spent, including zero, and reports maxRetries
        // as given.
        XMediatorLogger.warning(Category.tpi) { formatInitFailure(maxRetries, config) }
    }

    companion object {
        /** Formats the retry attempt log message. */
        fun formatRetryLog(retryCount: Int, unlimited: Boolean, maxRetries: Int, delayMs: Long, config: TpiConfig): String =
            "TPI retry #$retryCount${if (unlimited) " (unlimited)" else "/$maxRetries"} in ${delayMs}ms: ${config.name}"

        /** Formats the retry failure log message. */
        fun formatRetryFailure(retryCount: Int, config: TpiConfig, result: Result<Unit>): String =
            "TPI retry #$retryCount failed: ${config.name} (${result.exceptionOrNull()?.message})"

        /** Formats the failure message when all retries are exhausted. */
        fun formatInitFailure(maxRetries: Int, config: TpiConfig): String =
            "TPI initialization failed after $maxRetries retries: ${config.name}"
    }
}
