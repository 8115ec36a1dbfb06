/*
 * Told through onEarnReward when a rewarded ad grants its reward.
 */
package com.drabenex.xmediator.core.domain.rewarded

interface RewardListener {
    fun onEarnReward()
}
