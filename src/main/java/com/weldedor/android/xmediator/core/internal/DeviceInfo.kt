/*
 * Holds an OS and model pair that kotlinx.serialization can encode.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceInfo(val os: String, val model: String)
