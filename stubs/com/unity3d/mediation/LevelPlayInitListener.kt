// Stand-in for the LevelPlay SDK's init listener (not the real SDK).
package com.unity3d.mediation

interface LevelPlayInitListener {
    fun onInitSuccess(configuration: LevelPlayConfiguration)
    fun onInitFailed(error: LevelPlayInitError)
}
