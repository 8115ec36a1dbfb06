/*
 * A single-method interface that returns a new session id; SessionDependencies defaults it to a
 * random UUID string.
 */
package com.weldedor.android.xmediator.core.internal

fun interface SessionIdProvider {
    fun newId(): String
}
