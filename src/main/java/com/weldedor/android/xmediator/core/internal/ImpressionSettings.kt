package com.weldedor.android.xmediator.core.internal

/**
 * Settings stored for the impression circuit breaker.
 */
data class ImpressionSettings(val cacheTtlSeconds: Long = 0)
