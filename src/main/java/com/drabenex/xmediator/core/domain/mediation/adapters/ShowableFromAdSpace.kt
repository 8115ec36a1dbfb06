package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity

/** An adapter that can tell the network which ad space (placement) shows its ad. */
interface ShowableFromAdSpace {
    fun onShowed(activity: Activity, adSpace: String)
}
