package com.drabenex.xmediator.core.api

import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * A native ad placement, shown in the container the app gives it.
 */
class Native internal constructor(
    val placementId: String,
    internal val coroutineContexts: CoroutineContexts = CoroutineContexts(),
) {
    enum class Size { COMPACT, STANDARD }

    interface Listener {
        fun onLoaded(ad: LoadedAd)
        fun onShowed()
        fun onFailedToShow()
    }

    /** Keeps the ad autorefresh has shown as the current one. */
    fun interface AutorefreshListener {
        fun setCurrentAd(ad: NativeAd)
    }

    /** A shown ad as the app sees it. */
    class LoadedAd(val view: View)

    class ViewContainer(var viewable: ViewGroup? = null)

    class CoroutineContexts(val main: CoroutineContext = Dispatchers.Main)

    /** reportErrors: whether a refresh that leaves the container empty is reported to the listener. */
    class AutorefreshConfig(val reportErrors: Boolean)

    inner class Autorefresh {
        fun reportErrorIfRequired(config: AutorefreshConfig, viewable: ViewGroup) {
            if (config.reportErrors && viewable.childCount == 0) listener?.onFailedToShow()
        }
    }

    /** Logs under this placement's name. */
    inner class PlacementLogger {
        fun log(level: Level, message: () -> String) =
            XMediatorLogger.log(level, Category("NATIVE")) { "[$placementId] ${message()}" }
    }

    var listener: Listener? = null
    internal val viewContainer = ViewContainer()
    internal var autorefreshConfig: AutorefreshConfig? = null
    internal val autorefresh = Autorefresh()
    internal val logger = PlacementLogger()
    internal var shownAd: NativeAd.ShowResult? = null
        private set

    internal fun log(level: Level, message: () -> String) = logger.log(level, message)

    internal fun onAdShown(result: NativeAd.ShowResult) {
        shownAd = result
    }
}
