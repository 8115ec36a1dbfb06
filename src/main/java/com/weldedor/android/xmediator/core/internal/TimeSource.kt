/*
 * A single-method functional interface, so a lambda can supply the current time as milliseconds.
 */
package com.weldedor.android.xmediator.core.internal

fun interface TimeSource {
    fun nowInMilliseconds(): Long
}
