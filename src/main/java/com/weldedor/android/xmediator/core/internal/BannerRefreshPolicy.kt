package com.weldedor.android.xmediator.core.internal

/**
 * How often a banner refreshes; 0 means no refresh.
 */
class BannerRefreshPolicy(val intervalSeconds: Int)
