package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

/**
 * What session attributes are collected from: the cache, an optional analytics source, and the
 * scope whose context the cached CPMs are read in.
 */
internal class PlacementDataSource(
    val cache: CacheSystem,
    val adNetworkSource: AnalyticsSource?,
    val scope: CoroutineScope,
)
