/*
 * Shared do-nothing error handler that discards any throwable passed to it.
 */
package com.drabenex.xmediator.core.utils

internal class ErrorIgnorer private constructor() : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}

    companion object {
        val instance = ErrorIgnorer()
    }
}
