/*
 * Checks that MRGSDidomiModule initializes on an MRGServiceImpl, reports its name and version
 * string, and marks the MRGSDidomiImpl singleton as started when onStart gets an activity.
 */
package games.my.mrgs.didomi.internal

import android.app.Activity
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.didomi.MRGSDidomi
import games.my.mrgs.internal.MRGServiceImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MRGSDidomiModuleTest {
    @Test fun initRegistersDiagnosticAndStartReachesDidomi() {
        val module = MRGSDidomiModule()
        assertTrue(module.init(MRGServiceImpl(RuntimeEnvironment.getApplication()), MRGServiceParams(), emptyMap(), emptyMap()))
        assertEquals("MRGSDidomi 6.33.0:11431", module.name + " " + module.versionString)
        // An activity that is only built, never moved through its lifecycle, is enough for
        // onStart.
        module.onStart(Robolectric.buildActivity(Activity::class.java).get())
        assertTrue((MRGSDidomi.getInstance() as MRGSDidomiImpl).started)
    }
}
