package com.weldedor.android.xmediator.core.internal

/**
 * Settings stored for the impression circuit breaker.
 */
class ImpressionSettings
