package com.weldedor.android.xmediator.core.internal

/**
 * The lifecycle a banner follows.
 */
class BannerLifecycle
