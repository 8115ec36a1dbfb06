package io.didomi.sdk

import android.view.accessibility.AccessibilityManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object c {
    /** Whether touch exploration (a screen reader) is on: now, then at each change while collected. */
    fun a(manager: AccessibilityManager): Flow<Boolean> = callbackFlow {
        val listener = AccessibilityManager.TouchExplorationStateChangeListener { trySend(it) }
        trySend(manager.isTouchExplorationEnabled)
        manager.addTouchExplorationStateChangeListener(listener)
        awaitClose { manager.removeTouchExplorationStateChangeListener(listener) }
    }
}
