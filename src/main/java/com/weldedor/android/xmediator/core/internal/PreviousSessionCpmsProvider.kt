package com.weldedor.android.xmediator.core.internal

/**
 * The placement's CPMs in the latest session before the current one, or null when that session
 * has none (or there is no earlier session).
 */
internal class PreviousSessionCpmsProvider(
    private val source: PlacementDataSource,
    private val placement: String,
) {
    fun provide(): List<Float>? {
        val cache = source.cache
        val currentId = cache.sessionManager.getSessionId()
        val previousId = cache.sessionCpms.keys.lastOrNull { it != currentId } ?: return null
        return cache.sessionCpms[previousId]?.get(placement)
            ?.toList()
            ?.takeIf { it.isNotEmpty() }
    }
}
