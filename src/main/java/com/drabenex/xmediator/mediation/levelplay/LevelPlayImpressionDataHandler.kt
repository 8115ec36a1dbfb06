/*
 * Logs LevelPlay impressions. The object is itself the listener, and register adds it to LevelPlay
 * at most once. Each impression is logged at info level under the LevelPlay category.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

/** Logs every LevelPlay impression; registered once however often init runs. */
internal object LevelPlayImpressionDataHandler : LevelPlayImpressionDataListener {
    private var registered = false

    @Synchronized
    fun register() {
        // The flag is checked and set under the lock, so concurrent or repeated calls add the
        // listener only once.
        if (registered) return
        registered = true
        LevelPlay.addImpressionDataListener(this)
    }

    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        // The message is built only when the log call runs.
        XMediatorLogger.info(debugCategory) { "Impression: $impressionData" }
    }
}
