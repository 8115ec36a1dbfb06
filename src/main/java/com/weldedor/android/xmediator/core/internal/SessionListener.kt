/*
 * A single-method interface with no arguments, so a lambda can implement it.
 */
package com.weldedor.android.xmediator.core.internal

fun interface SessionListener {
    fun onNewSession()
}
