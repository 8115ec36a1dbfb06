// Stand-in for the LevelPlay SDK's impression listener (not the real SDK).
package com.unity3d.mediation.impression

interface LevelPlayImpressionDataListener {
    fun onImpressionSuccess(impressionData: LevelPlayImpressionData)
}
