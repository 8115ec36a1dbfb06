package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.mediation.ironsource.Consent
import com.unity3d.mediation.LevelPlay

/** Hands the known consent values to LevelPlay; unknown ones are not set. */
internal object LevelPlayConsentUtils {
    fun setupConsentBeforeInit(consent: Consent) {
        consent.hasUserConsent?.let { LevelPlay.setConsent(it) }
        consent.doNotSell?.let { LevelPlay.setMetaData("do_not_sell", it.toString()) }
        consent.isChildDirected?.let { LevelPlay.setMetaData("is_child_directed", it.toString()) }
    }
}
