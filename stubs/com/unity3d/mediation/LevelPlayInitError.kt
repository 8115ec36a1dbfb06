// Stand-in for the LevelPlay SDK's init error (not the real SDK).
package com.unity3d.mediation

data class LevelPlayInitError(val errorCode: Int, val errorMessage: String)
