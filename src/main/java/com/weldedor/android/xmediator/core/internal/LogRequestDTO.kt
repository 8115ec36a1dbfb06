/*
 * Serializable log upload body that pairs app and device info with log entries; the explicit
 * serial name fixes its encoded type name.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.drabenex.xmediator.core.infrastructure.dto.LogRequestDTO")
internal data class LogRequestDTO(
    val app: AppInfo,
    val device: DeviceInfo,
    val logs: List<LogEntry>,
)
