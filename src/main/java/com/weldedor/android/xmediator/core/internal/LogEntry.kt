package com.weldedor.android.xmediator.core.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class LogEntry(val timestamp: Long, val level: String, val tag: String, val message: String)
