package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

/**
 * A network's interstitial ad: loads once, shows once. Results go to the listeners the mediation sets.
 */
abstract class InterstitialAdapter {
    var loadListener: AdapterLoadListener? = null
    var showListener: AdapterShowListener? = null

    abstract fun isReady(): Boolean
    abstract fun onLoad()
    abstract fun onShowed(activity: Activity)
    abstract fun onDestroy()
}
