package com.drabenex.xmediator.mediation.levelplay.utils

import com.unity3d.mediation.LevelPlay

/** Turns network adapters off by name ("admob", ...) before the SDK initializes. */
internal object AdapterDisabler {
    fun disableAdapters(adapters: Set<String>) {
        adapters.forEach { LevelPlay.setMetaData("${it}_disabled", "true") }
    }
}
