package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

/**
 * Consent state per mediation network, or [NotAvailable] before it is known.
 */
sealed class NetworksConsent {
    object NotAvailable : NetworksConsent()

    /** Network name to whether that network has consent (null when it has no setting). */
    data class Available(val networks: Map<String, Boolean?>) : NetworksConsent()
}
