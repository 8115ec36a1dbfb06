package com.weldedor.android.xmediator.core.internal

/**
 * Where configs come from: its fetcher gets the config of a placement's banner request.
 */
internal class ConfigSource(val fetcher: Fetcher) {
    fun interface Fetcher {
        suspend fun fetch(request: BannerConfig, placement: Placement, adId: String): FetchedConfig
    }
}
