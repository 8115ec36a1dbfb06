// Stand-in for the LevelPlay SDK's reward (not the real SDK).
package com.unity3d.mediation.rewarded

data class LevelPlayReward(val name: String, val amount: Int)
