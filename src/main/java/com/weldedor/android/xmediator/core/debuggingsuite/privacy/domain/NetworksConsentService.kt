package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

import kotlinx.coroutines.flow.Flow

/**
 * Reports the consent state of the mediation networks.
 */
interface NetworksConsentService {
    val networksStatus: Flow<NetworksConsent>
}
