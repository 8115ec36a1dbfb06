package com.weldedor.android.xmediator.core.internal

/**
 * The placement's CPMs in the current session, or null when it has none.
 */
internal class SessionCpmsProvider(
    private val source: PlacementDataSource,
    private val placement: String,
) {
    fun provide(): List<Float>? {
        val cache = source.cache
        return cache.sessionCpms[cache.sessionManager.getSessionId()]?.get(placement)
            ?.toList()
            ?.takeIf { it.isNotEmpty() }
    }
}
