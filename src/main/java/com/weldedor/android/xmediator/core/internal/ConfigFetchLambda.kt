package com.weldedor.android.xmediator.core.internal

/**
 * Config fetch operation: fetches a config through the source's fetcher.
 */
internal class ConfigFetchLambda(
    private val source: ConfigSource,
    private val request: BannerConfig,
    private val placement: Placement,
    private val key: String,
) {

    /**
     * The key is passed to the fetcher as its adId argument.
     */
    suspend fun run(): FetchedConfig = source.fetcher.fetch(request, placement, adId = key)
}
