/*
 * Checks the privacy screen's data path. GetConsent combines the initialization-status stream, a
 * ConsentInformationSource and IAB values in shared preferences into a Consent. GetNetworksConsent
 * exposes per-network consent, and PrivacySettingsViewModel collects both. The tests show that
 * consent appears once the status reaches Initialized and falls back to Consent.notAvailable()
 * when the stream ends uninitialized. They also show that a failing networks stream does not stop
 * consent collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy

import android.content.Context
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.*
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.*
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus.*
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.internal.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {
    // A fixed source, so its two strings can be matched in the expected Consent.
    private val source = object : ConsentInformationSource {
        override fun getConsentInformation() = "hasUserConsent=true"
        override fun status() = "Ready"
    }
    // Real SharedPreferences under Robolectric, shared by every test in this class.
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE)
    // The repository's status flow emits the given statuses in order and then completes.
    private fun consent(vararg statuses: InitializationStatus) =
        GetConsent(object : DebuggingSuiteRepository { override fun getInitializationStatus() = flowOf(*statuses) }, source, ConsentPreferences(prefs))

    @Test fun viewModelShowsConsentOnceInitializedAndNetworksConsent() = runBlocking {
        // commit writes synchronously, so the IAB values are already readable when GetConsent
        // runs.
        prefs.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_TCString", "CP-tc").putString("IABUSPrivacy_String", "1YYN").commit()
        val networks = object : NetworksConsentService {
            override val networksStatus = flowOf(NetworksConsent.Available(mapOf("AppLovin" to true)))
        }
        // The Unconfined scope starts collection immediately on the calling thread.
        val vm = PrivacySettingsViewModel(consent(NotInitialized, Initialized), GetNetworksConsent(networks), CoroutineScope(Dispatchers.Unconfined))
        // gdprApplies 1 shows up as true, next to the US privacy string, the TC string, the source
        // text and its status.
        assertEquals(Consent(null, true, null, "1YYN", "CP-tc", false, "hasUserConsent=true", "Ready"), vm.consent.first())
        assertEquals(NetworksConsent.Available(mapOf("AppLovin" to true)), vm.networksConsent.first())
    }

    @Test fun consentArrivesAfterNetworksStreamFails() = runBlocking {
        // Each deferred captures a collector's Job. The networks flow waits for the consent
        // collector to start, so both are running before the failure happens.
        val consentJob = CompletableDeferred<Job>()
        val networksJob = CompletableDeferred<Job>()
        val status = MutableStateFlow(NotInitialized)
        val repository = object : DebuggingSuiteRepository {
            override fun getInitializationStatus() = status.onStart { consentJob.complete(currentCoroutineContext().job) }
        }
        val networks = object : NetworksConsentService {
            override val networksStatus = flow<NetworksConsent> {
                consentJob.await()
                networksJob.complete(currentCoroutineContext().job)
                error("networks failed")
            }
        }
        // No scope is passed, so the view model uses its own, and onCleared at the end stops it.
        val vm = PrivacySettingsViewModel(GetConsent(repository, source, ConsentPreferences(prefs)), GetNetworksConsent(networks))
        // Waits until the networks collector has ended by throwing.
        networksJob.await().join()
        // Consent collection is still running after the networks failure.
        assertTrue(consentJob.await().isActive)
        status.value = Initialized
        // Skips the notAvailable placeholder and waits for the value produced after Initialized.
        assertEquals("Ready", vm.consent.first { it != Consent.notAvailable() }.initializationStatus)
        vm.onCleared()
    }

    @Test fun notAvailableWhenStatusStreamEndsUninitialized() = runBlocking {
        // The status stream completes without reaching Initialized, so exactly one notAvailable
        // value is emitted.
        assertEquals(listOf(Consent.notAvailable()), consent(NotInitialized).execute().toList())
    }
}
