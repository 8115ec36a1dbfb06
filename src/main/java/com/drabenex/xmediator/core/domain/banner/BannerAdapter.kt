package com.drabenex.xmediator.core.domain.banner

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

/**
 * A network's banner: [view] holds the loaded ad once the load listener has been told it loaded.
 */
abstract class BannerAdapter {
    var loadListener: AdapterLoadListener? = null
    var showListener: AdapterShowListener? = null

    abstract val view: View?
    abstract fun onLoad(context: Context)
    abstract fun onDestroy()
}
