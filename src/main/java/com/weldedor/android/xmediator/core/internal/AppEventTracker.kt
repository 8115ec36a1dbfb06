/*
 * Declares one suspending call, so callers must be inside a coroutine.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AppEvent

interface AppEventTracker {
    suspend fun trackAppEvent(event: AppEvent)
}
