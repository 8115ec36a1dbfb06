// Stand-in for the LevelPlay SDK's user segment (not the real SDK).
package com.unity3d.mediation.segment

class LevelPlaySegment {
    val customParameters = mutableMapOf<String, String>()
    fun setCustom(key: String, value: String) { customParameters[key] = value }
}
