package com.drabenex.xmediator.core.utils

/**
 * A continuation a callback may resume any number of times; only the first resume counts.
 */
internal interface SafeContinuation<T> {
    fun resume(value: T)
}
