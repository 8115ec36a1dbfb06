package com.weldedor.android.xmediator.core.internal

internal data class FetchedConfig(val adId: String, val config: BannerConfig)
