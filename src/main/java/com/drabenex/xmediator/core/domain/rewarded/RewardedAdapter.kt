package com.drabenex.xmediator.core.domain.rewarded

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

/**
 * A network's rewarded ad: like an interstitial, and it also reports the earned reward.
 */
abstract class RewardedAdapter {
    var loadListener: AdapterLoadListener? = null
    var showListener: AdapterShowListener? = null
    var rewardListener: RewardListener? = null

    abstract val isReady: Boolean
    abstract fun onLoad()
    abstract fun onShowed(activity: Activity)
    abstract fun onDestroy()
}
