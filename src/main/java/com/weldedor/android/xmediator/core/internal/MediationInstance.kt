package com.weldedor.android.xmediator.core.internal

import kotlin.time.Duration

/**
 * One entry of a waterfall: the adapter class to load with its params.
 */
data class MediationInstance(
    val id: String,
    val name: String,
    val className: String,
    val testConfig: TestConfig,
    val isBidding: Boolean,
    val isCached: Boolean,
    val params: Map<String, String>,
    val ecpm: Float,
    val timeout: Duration,
    val priority: Int,
    val bidToken: String?,
    val type: InstanceType,
    val position: Int,
    val isFallback: Boolean,
)
