package com.weldedor.android.xmediator.core.internal

/**
 * A source of per-placement analytics: extra attributes and the time since the last ad, in
 * milliseconds. Either may be null when it has nothing for the placement.
 */
interface AnalyticsSource {
    suspend fun loadAttributes(placement: String): Map<String, Any>?
    suspend fun timeSinceLastAd(placement: String): Long?
}
