// Stand-in for the LevelPlay SDK's ad error (not the real SDK).
package com.unity3d.mediation

data class LevelPlayAdError(val adUnitId: String?, val errorCode: Int, val errorMessage: String)
