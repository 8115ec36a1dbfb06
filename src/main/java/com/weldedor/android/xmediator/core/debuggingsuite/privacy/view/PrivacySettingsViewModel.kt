/*
 * Keeps the latest overall and per-network consent for the privacy settings view. Construction
 * immediately starts two coroutines in the scope, each copying one action's flow into a state
 * flow. Observers first see not-available placeholders, then the latest values. Calling onCleared
 * cancels the scope, which stops both copies and leaves the last values in place.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.internal.ContextProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class PrivacySettingsViewModel(
    private val consentAction: GetConsent,
    private val networksConsentAction: GetNetworksConsent,
    private val scope: CoroutineScope =
        CoroutineScope(
            ContextProvider()
                .defaultContext.value,
        ),
) {
    /**
     * Exceptions thrown by either collection are routed here and ignored, so that state flow
     * simply stops updating.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    private val _consent = MutableStateFlow(Consent.notAvailable())
    /**
     * Exposed as a plain Flow so only this class can write the value.
     */
    val consent: Flow<Consent> = _consent

    private val _networksConsent = MutableStateFlow<NetworksConsent>(NetworksConsent.NotAvailable)

    val networksConsent: Flow<NetworksConsent> = _networksConsent

    init {
        scope.launch(exceptionHandler) {
            // A state flow skips a value equal to the current one, so repeated identical snapshots
            // do not reach observers again.
            consentAction.execute().collect { _consent.value = it }
        }
        scope.launch(exceptionHandler) {
            networksConsentAction
                .execute()
                .collect {
                    _networksConsent.value = it
                }
        }
    }

    /**
     * Must be called when the view goes away, otherwise both collections keep running in the
     * scope.
     */
    fun onCleared() {
        scope.cancel()
    }
}
