package com.weldedor.android.xmediator.core.internal

/**
 * An ad event kind that can be sampled, by its wire value.
 */
enum class SamplingEvent(val value: String) {
    LOAD("load"),
    SHOW("show"),
    IMPRESSION("impression"),
    CLICK("click");

    companion object {
        fun fromValue(value: String): SamplingEvent? = entries.firstOrNull { it.value == value }
    }
}
