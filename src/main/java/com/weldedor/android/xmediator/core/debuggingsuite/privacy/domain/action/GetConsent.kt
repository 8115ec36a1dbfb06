/*
 * Builds a snapshot of the stored privacy settings each time the repository reports that
 * initialization has finished. Every Initialized status that passes the filter triggers a fresh
 * read of the consent preferences and the consent information source, so the snapshot reflects
 * their values at that moment rather than a cached copy. Other statuses are dropped, not mapped.
 * If the status flow completes without ever reporting Initialized, a single not-available
 * placeholder is emitted instead, so collectors always receive at least one value from a
 * completing flow.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.internal.ConsentInformationSource
import com.weldedor.android.xmediator.core.internal.ConsentPreferences
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty

class GetConsent(
    private val repository: DebuggingSuiteRepository,
    private val informationSource: ConsentInformationSource,
    private val preferences: ConsentPreferences,
) {
    fun execute() =
        repository
            .getInitializationStatus()
            .filter { status -> status == InitializationStatus.Initialized }
            .map {
                // Read inside the map, so a second Initialized emission picks up any change made
                // since the first.
                val consentInformation = informationSource.getConsentInformation()
                Consent(
                    // -1 stands for an unset TCF version
                    tcfVersion = preferences.tcfVersion().takeIf { version -> version != -1 },
                    gdprApplies = preferences.gdprApplies(),
                    ageRestricted = preferences.ageRestricted(),
                    uspString = preferences.usPrivacy(),
                    iabConsentString = preferences.consentString(),
                    canBeSold = preferences.allowsSale(),
                    consentInformation = consentInformation,
                    initializationStatus = informationSource.status(),
                )
            }.onEmpty { emit(Consent.notAvailable()) }
}
