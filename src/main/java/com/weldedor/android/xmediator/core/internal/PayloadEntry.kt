package com.weldedor.android.xmediator.core.internal

/**
 * One key of an event payload with its value.
 */
data class PayloadEntry(val key: String, val value: Any?)
