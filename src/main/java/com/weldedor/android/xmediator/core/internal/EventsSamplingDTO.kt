/*
 * Holds per-format sampling lists that Gson reads from short JSON keys, and converts them into a
 * SamplingConfig.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.annotations.SerializedName

data class EventsSamplingDTO(
    @SerializedName("ban")
    private val banner: List<String>?,
    @SerializedName("itt")
    private val interstitial: List<String>?,
    @SerializedName("rew")
    private val rewarded: List<String>?,
    @SerializedName("apo")
    private val appOpen: List<String>?,
    @SerializedName("nat")
    private val native: List<String>?
) {
    /**
     * A null list stays null in the config, and each string that SamplingEvent.fromValue maps to
     * null is dropped; for example, two strings of which only one is recognized give a one-element
     * list.
     */
    fun toSamplingConfig() = SamplingConfig(
        banner = banner?.mapNotNull { SamplingEvent.fromValue(it) },
        interstitial = interstitial?.mapNotNull { SamplingEvent.fromValue(it) },
        rewarded = rewarded?.mapNotNull { SamplingEvent.fromValue(it) },
        appOpen = appOpen?.mapNotNull { SamplingEvent.fromValue(it) },
        native = native?.mapNotNull { SamplingEvent.fromValue(it) }
    )
}
