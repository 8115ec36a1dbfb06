package com.weldedor.android.xmediator.core.internal

import android.content.SharedPreferences

/**
 * Reads the consent values that consent platforms store under the IAB keys, and the age
 * restriction flag under the SDK's own key. A missing entry gives null (-1 for the TCF version).
 */
class ConsentPreferences(private val preferences: SharedPreferences) {
    fun tcfVersion(): Int = preferences.getInt("IABTCF_PolicyVersion", -1)

    fun gdprApplies(): Boolean? = when (preferences.getInt("IABTCF_gdprApplies", -1)) {
        1 -> true
        0 -> false
        else -> null
    }

    fun ageRestricted(): Boolean? =
        if (preferences.contains(AGE_RESTRICTED_KEY)) preferences.getBoolean(AGE_RESTRICTED_KEY, false) else null

    fun usPrivacy(): String? = preferences.getString("IABUSPrivacy_String", null)

    fun consentString(): String? = preferences.getString("IABTCF_TCString", null)

    // The third character of a US privacy string ("1YNN") tells whether the user opted out of sale.
    fun allowsSale(): Boolean? = when (usPrivacy()?.getOrNull(2)) {
        'N' -> true
        'Y' -> false
        else -> null
    }

    companion object {
        const val AGE_RESTRICTED_KEY = "x3m_age_restricted"
    }
}
