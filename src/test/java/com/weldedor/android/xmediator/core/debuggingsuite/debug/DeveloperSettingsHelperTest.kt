/*
 * Checks that the DeveloperSettingsHelper object writes developer settings into a Preferences
 * DataStore and reads them back. It also checks that its test-suite launchers open LevelPlay's
 * suite, and for Fairbid only log a warning. Store writes are asynchronous, so until polls every
 * 20 ms, for at most 20 s, until a condition holds. Because the helper is a single shared object,
 * a later session is simulated by editing the store and re-running the init calls.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import androidx.datastore.preferences.core.*
import com.unity3d.mediation.LevelPlay
import java.io.File
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import org.junit.Assert.*
import org.junit.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DeveloperSettingsHelperTest {
    @get:Rule val tmp = TemporaryFolder()
    private val helper = DeveloperSettingsHelper
    private val loadTime = stringPreferencesKey("x3m_test_load_time")

    private suspend fun until(done: suspend () -> Boolean) = withTimeout(20_000) { while (!done()) delay(20) }

    @Test fun settingsPersistInDataStoreAndComeBack() = runBlocking {
        // The store lives in a file inside the rule's temporary folder and writes on an IO scope.
        // The SupervisorJob keeps one failed write from cancelling the scope.
        val store = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
            File(tmp.root, "dev.preferences_pb")
        }
        helper.setDataStore(store)
        helper.testModeEnabled = true
        helper.setFakeCountryCode("us")
        helper.setOverrideTestMode(false)
        helper.saveTestLoadParams(200, null, null, null, null, null, null, null, 3, "NoFill", null, null, true, null)
        // Seven keys in total: three settings plus the four test-load entries that testLoadParams
        // later exposes.
        until { store.data.first().asMap().size == 7 }
        val saved = store.data.first()
        // The country code is stored uppercased, and an override of false is stored as the Int 0.
        assertEquals("US", saved[stringPreferencesKey("x3m_fake_country_code")])
        assertEquals(0, saved[intPreferencesKey("x3m_override_test_mode")])
        // Load values are stored as strings, and develop mode sits under a "_v2" key.
        assertEquals("200", saved[loadTime])
        assertEquals("true", saved[stringPreferencesKey("x3m_test_develop_mode_v2")])

        // A later session finds what the store holds.
        store.edit { it[loadTime] = "300"; it[booleanPreferencesKey("x3m_test_mode_enabled")] = false }
        // These init calls read the store's current values back into the helper's fields.
        helper.initTestMode(store)
        helper.initOverrideTestMode(store)
        helper.setDataStore(store)
        assertFalse(helper.testModeEnabled)
        assertEquals(false, helper.overrideTestMode)
        assertEquals(mapOf("load_time" to "300", "load_error_code" to "3", "load_error_name" to "NoFill", "develop_mode" to "true"), helper.testLoadParams)
        // The country code is read back asynchronously, so it is polled rather than asserted once.
        until { helper.customCountryCode == "US" }

        helper.clearTestLoadParams()
        assertTrue(helper.testLoadParams.isEmpty())
        // Clearing empties the in-memory map at once, but the store catches up later. Only the
        // three non-test-load settings stay.
        until { store.data.first()[loadTime] == null }
        assertEquals(3, store.data.first().asMap().size)
    }

    @Test fun adapterToolReachedByReflectionOrOnlyWarned() {
        // The activity is built but not set up. The Fairbid call only has to leave its warning
        // under the DEBUGGING-SUITE tag.
        helper.openFairbidTestSuite(Robolectric.buildActivity(Activity::class.java).get())
        helper.openLevelPlayTestSuite(RuntimeEnvironment.getApplication())
        assertTrue(LevelPlay.testSuiteLaunched)
        assertTrue(ShadowLog.getLogsForTag("DEBUGGING-SUITE").any { it.msg.startsWith("Couldn't open Fairbid Test Suite") })
    }
}
