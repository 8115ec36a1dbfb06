package com.weldedor.android.xmediator.core.internal

/**
 * The placement's last four CPMs (fewer when it has fewer), oldest first, or null when it has none.
 */
internal class LastFourCpmsProvider(
    private val source: PlacementDataSource,
    private val placement: String,
) {
    fun provide(): List<Float>? =
        source.cache.cpmQueues[placement]
            ?.toList()
            ?.takeLast(4)
            ?.takeIf { it.isNotEmpty() }
}
