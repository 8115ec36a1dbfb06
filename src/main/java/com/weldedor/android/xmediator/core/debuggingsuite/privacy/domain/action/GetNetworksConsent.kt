/*
 * Hands the service's per-network consent status flow through unchanged, with no filtering or
 * mapping.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService

class GetNetworksConsent(
    private val service: NetworksConsentService,
) {
    fun execute() = service.networksStatus
}
