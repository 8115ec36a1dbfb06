/*
 * Uses controller state throughout: its scheduled time and clock set the wait, its dispatchers
 * choose the callback context, and its optional show callback fires only after the event is
 * tracked.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class DelayedShowCoroutine(
    private val controller: AdController,
    private val timeSource: AdUnit,
    private val adUnit: AdUnit,
) {

    // Waits until the scheduled time, then reports the show on the callback context.
    suspend fun run(scope: CoroutineScope) {
        // A scheduled time already passed gives a non-positive delay, which returns at once.
        delay(controller.scheduledTime.minus(controller.clock.now()))
        // Throws CancellationException if the scope was cancelled during the wait, so nothing is
        // tracked or shown.
        scope.ensureActive()
        val now = timeSource.now()
        withContext(controller.dispatchers.callbackContext.value) {
            controller.trackEvent(adUnit, now, controller.scheduledTime, "show")
            controller.showCallback?.invoke()
        }
    }
}
