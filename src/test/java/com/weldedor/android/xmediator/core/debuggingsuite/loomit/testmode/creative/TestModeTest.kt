/*
 * Checks that TestLoadParams.createFrom parses string maps into typed test-mode settings. It also
 * checks that TestModeWaterfallRepository serves a one-instance waterfall built from the
 * parameters saved in DeveloperSettingsHelper.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.domain.core.Either
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.internal.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TestModeTest {
    private fun <V> Either<*, V>.value() = (this as Either.Success).value

    @Test fun createFromFillsDefaultsAndKeepsThemForUnparsableValues() {
        // With develop_mode "yes" (false), only the first two fields are set: load time defaults
        // to 50 and open time takes "20". The unparsable "x" for show time leaves nothing.
        assertEquals(
            TestLoadParams(50, 20, null, null, null, null, null, null, null, null, null, null, false, null),
            TestLoadParams.createFrom(mapOf("develop_mode" to "yes", "open_time" to "20", "show_time" to "x")).value(),
        )
        // With develop_mode "TRUE", the other timing fields get filled too. The -5 load time is
        // kept as is, and "300" lands in its field. The overlong "99999999999" present error code
        // yields no code, while the name "Boom" is kept.
        assertEquals(
            TestLoadParams(-5, 100, 100, 500, 750, 300, 1500, null, null, null, null, "Boom", true, null),
            TestLoadParams.createFrom(
                mapOf("develop_mode" to "TRUE", "load_time" to "-5", "click_time" to "2.5", "close_time" to "300",
                    "present_error_code" to "99999999999", "present_error_name" to "Boom"),
            ).value(),
        )
    }

    @Test fun findServesSingleTestInstanceWithCurrentParams() = runBlocking {
        // Arguments are positional. Only load time 120, present error code 4, develop mode false
        // and the ad format "rewarded" are set.
        DeveloperSettingsHelper.saveTestLoadParams(120, null, null, null, null, null, null, null, null, null, 4, null, false, "rewarded")
        val repository = TestModeWaterfallRepository()
        val waterfall = repository.find(FindRequest(Placement("p1"))).value()
        assertEquals(Placement("p1"), waterfall.placement)
        val instance = waterfall.instances.single()
        assert(instance.className.endsWith(".LoomitTestModeMediation"))
        // Instance params carry only the values that were set, as strings, and develop_mode
        // appears even when it is false.
        assertEquals(
            mapOf("load_time" to "120", "present_error_code" to "4", "develop_mode" to "false", "present_error_ad_format" to "rewarded"),
            instance.params,
        )
        // findNext returns the same waterfall as find.
        assertEquals(waterfall, repository.findNext(FindNextRequest(Placement("p1"))).value())
    }
}
