/*
 * Exposes getSessionId, which returns a non-null String.
 */
package com.weldedor.android.xmediator.core.internal

interface SessionProvider {
    fun getSessionId(): String
}
