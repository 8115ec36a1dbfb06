package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

interface AdapterShowListener {
    fun onShowed()
    fun onFailedToShow(error: AdapterShowError)
    fun onClicked()
    fun onDismissed()

    /** The network counted an impression; [info] carries its revenue when the network gives it. */
    fun onNetworkImpression(info: AdapterImpressionInfo? = null)
}
