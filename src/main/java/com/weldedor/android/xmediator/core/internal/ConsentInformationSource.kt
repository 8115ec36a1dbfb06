package com.weldedor.android.xmediator.core.internal

/**
 * Gives the consent information the publisher set and the state of the consent platform, in
 * readable form.
 */
interface ConsentInformationSource {
    fun getConsentInformation(): String?

    fun status(): String
}
