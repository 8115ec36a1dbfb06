/*
 * Runs DeveloperSettingsHelper on a DataStore backed by a temporary file. The store is set before
 * anything is saved. Test mode is then turned on and load parameters saved, and the helper's
 * reported values are printed, followed after a wait by what the store itself holds.
 */
package examples

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugExample {
    @Test fun run() = runBlocking {
        // createTempFile only reserves a unique path; deleting the file leaves the DataStore to
        // create it itself.
        val file = File.createTempFile("developer", ".preferences_pb").apply { delete() }
        val store = PreferenceDataStoreFactory.create { file }
        DeveloperSettingsHelper.setDataStore(store)
        DeveloperSettingsHelper.testModeEnabled = true
        DeveloperSettingsHelper.saveTestLoadParams(
            loadTime = 200, openTime = null, showTime = null, impressionTime = null, clickTime = null,
            closeTime = null, rewardTime = null, exceptionTime = null, loadErrorCode = null, loadErrorName = null,
            presentErrorCode = null, presentErrorName = null, developMode = true, presentErrorAdFormat = null,
        )
        println("test mode: ${DeveloperSettingsHelper.testModeEnabled}, params: ${DeveloperSettingsHelper.testLoadParams}")
        delay(500) // the settings are written to the DataStore in the background
        println("stored: ${store.data.first().asMap()}")
    }
}
