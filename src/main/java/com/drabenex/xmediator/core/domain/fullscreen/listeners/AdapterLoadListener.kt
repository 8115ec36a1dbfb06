/*
 * Receives a load's outcome: onLoaded with load info, or onFailedToLoad with the error.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

interface AdapterLoadListener {
    fun onLoaded(info: AdapterLoadInfo)
    fun onFailedToLoad(error: AdapterLoadError)
}
