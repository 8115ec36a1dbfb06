/*
 * Checks the session rules that follow app visibility under Robolectric. Real sleeps are used
 * because the manager reacts to the process-wide EventFlow off the test thread. The first test
 * gets a new session id only after a background stay longer than the inactive timeout. The second
 * checks that stopping one of two started activities keeps the app in the foreground.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {
    @Test
    fun newSessionOnlyAfterInactiveTimeoutInBackground() {
        EventFlow.initialize(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        var count = 0
        // The manager keeps collecting the process-wide EventFlow after this test: ids never run out.
        val manager = SessionManager(SessionDependencies({ "s${++count}" }), ContextProvider())
        manager.inactiveTimeout = 400.milliseconds
        val seen = mutableListOf<String>()
        manager.listeners += SessionListener { seen += manager.getSessionId() }

        // A 100 ms stay in the background is under the 400 ms timeout, so s1 stays and no listener
        // runs. The 200 ms after restart give the manager time to react.
        activity.stop(); Thread.sleep(100); activity.restart(); Thread.sleep(200)
        assertEquals("s1", manager.getSessionId())
        assertEquals(emptyList<String>(), seen)

        // A 600 ms stay exceeds 400 ms, so s2 is made, and the listener already reads the new id
        // when it is called.
        activity.stop(); Thread.sleep(600); activity.restart(); Thread.sleep(200)
        assertEquals(listOf("s2"), seen)
        assertEquals("s2", manager.createSnapshot().id)
    }

    @Test
    fun foregroundUntilTheLastStartedActivityStopsWhenHandedOverWhileVisible() = runTest {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        EventFlow.initialize(RuntimeEnvironment.getApplication())
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        first.stop()
        assertEquals(AppVisibility.Foreground, EventFlow().events.first())
        second.stop()
        assertEquals(AppVisibility.Background, EventFlow().events.first())
    }
}
