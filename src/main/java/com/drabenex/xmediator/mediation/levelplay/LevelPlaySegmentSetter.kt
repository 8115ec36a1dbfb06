package com.drabenex.xmediator.mediation.levelplay

import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.segment.LevelPlaySegment

/** Puts the user's custom properties on a LevelPlay segment; null values are left out. */
internal object LevelPlaySegmentSetter {
    fun configure(userCustomProperties: Map<String, Any?>) {
        if (userCustomProperties.isEmpty()) return
        val segment = LevelPlaySegment()
        userCustomProperties.forEach { (key, value) -> value?.let { segment.setCustom(key, it.toString()) } }
        LevelPlay.setSegment(segment)
    }
}
