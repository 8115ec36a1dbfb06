/*
 * Checks that EventTracker sends purchase, ad-opportunity and app events to their own trackers
 * through EventDispatcher on a background scope. It also checks that a tracker that throws does
 * not stop the others. The latch counts one call per tracker, and the list records what each
 * successful tracker kept.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.EventTracker
import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDispatchTest {
    @Test
    fun trackerEventsReachTheirTrackersAndFailuresAreContained() {
        val tracked = CopyOnWriteArrayList<Any>()
        val done = CountDownLatch(3)
        // Delegates to NoOpEventService and overrides only trackPurchase.
        val purchases = object : EventService by NoOpEventService() {
            override suspend fun trackPurchase(event: PurchaseEvent) { tracked += event; done.countDown() }
        }
        val opportunities = object : AdOpportunityTracker {
            override suspend fun trackAdOpportunity(event: AdOpportunityEvent) { tracked += event; done.countDown() }
        }
        val appEvents = object : AppEventTracker {
            override suspend fun trackAppEvent(event: AppEvent) {
                // Counts down before throwing, so the latch can reach zero even when this call
                // fails.
                done.countDown()
                if (event.name == "crash") error("tracker failed")
                tracked += event
            }
        }
        // SupervisorJob keeps the failing coroutine from cancelling the other dispatches on the
        // scope.
        val tracker = EventTracker(EventDispatcher(CoroutineScope(SupervisorJob() + Dispatchers.Default), purchases, opportunities, appEvents))

        tracker.track(AppEvent("crash"))
        tracker.track(PurchaseEvent("gems", 1.99, "USD"))
        tracker.track(AdOpportunityEvent("home"))

        assertTrue(done.await(5, TimeUnit.SECONDS))
        // Gives the failing coroutine time to finish throwing before the result is checked.
        Thread.sleep(100)
        // The "crash" event is absent while the other two arrived.
        assertEquals(setOf(PurchaseEvent("gems", 1.99, "USD"), AdOpportunityEvent("home")), tracked.toSet())
    }
}
