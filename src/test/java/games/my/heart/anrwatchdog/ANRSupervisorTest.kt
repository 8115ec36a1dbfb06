/*
 * Checks that ANRSupervisor writes a report file when the main looper stops answering, and writes
 * none when it answers or when the supervisor is stopped early. Under Robolectric the main looper
 * runs posted work only when idled. Leaving it alone therefore acts as a freeze, and answerFor
 * acts as a responsive app. Each test starts from a null singleton and an empty report directory.
 */
package games.my.heart.anrwatchdog

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ANRSupervisorTest {
    private val anrDir get() = File(RuntimeEnvironment.getApplication().filesDir, "anr")
    /**
     * listFiles gives null while the directory does not exist, hence orEmpty.
     */
    private fun reports() = anrDir.listFiles { f -> f.name.endsWith(".txt") }.orEmpty()
    /**
     * Idles the main looper every 20 ms, so 1000 ms gives 50 rounds.
     */
    private fun answerFor(ms: Int) = repeat(ms / 20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Before fun fresh() { ANRSupervisor.instance = null; anrDir.deleteRecursively() }
    @After fun stop() = ANRSupervisor.Stop()

    @Test fun blockedMainLooperIsReportedInAnrFile() {
        ANRSupervisor.Create(100, 5, 2000)
        ANRSupervisor.SetContext("level 3")
        ANRSupervisor.Start()
        // The main looper is not idled: the supervisor's check stays unanswered.
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to 5 s, since the report is written by the supervisor's own thread.
        while (reports().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val text = reports().single().readText()
        assertTrue(text, text.startsWith("[ANR_Supervisor_Log]ANR detected"))
        assertTrue(text.contains("context: level 3") && text.contains("ANRSupervisorTest"))
        // Answering afterwards adds no second report.
        answerFor(1000)
        assertEquals(1, reports().size)
    }

    @Test fun answeringMainLooperRaisesNothing() {
        ANRSupervisor.Create(100, 5, 2000)
        ANRSupervisor.Start()
        answerFor(1000)
        ANRSupervisor.Stop()
        // The pause lets the worker notice Stop before IsStopped is checked.
        Thread.sleep(300)
        assertTrue(ANRSupervisor.instance.mSupervisorRunnable.IsStopped())
        assertEquals(0, reports().size)
    }

    @Test fun stopRightAfterStartEndsTheWatchdog() {
        ANRSupervisor.Create(100, 5, 2000)
        // Holding the runnable keeps the worker from beginning it before Stop is made.
        synchronized(ANRSupervisor.instance.mSupervisorRunnable) {
            ANRSupervisor.Start()
            ANRSupervisor.Stop()
        }
        Thread.sleep(1000) // the main looper is not idled: a running watchdog would report
        assertTrue(ANRSupervisor.instance.mSupervisorRunnable.IsStopped())
        assertEquals(0, reports().size)
    }
}
