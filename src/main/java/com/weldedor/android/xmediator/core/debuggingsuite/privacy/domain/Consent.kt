package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain

/**
 * Consent values shown by the privacy screen; null where a value is not known.
 */
data class Consent(
    val tcfVersion: Int?,
    val gdprApplies: Boolean?,
    val ageRestricted: Boolean?,
    val uspString: String?,
    val iabConsentString: String?,
    val canBeSold: Boolean?,
    val consentInformation: String?,
    val initializationStatus: String?,
) {
    companion object {
        fun notAvailable() = Consent(null, null, null, null, null, null, null, null)
    }
}
