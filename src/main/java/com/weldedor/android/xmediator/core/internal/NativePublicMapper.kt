package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView

/** The rendered ad as the app sees it: its view. */
internal fun NativeAdapterView.toPublic(): Native.LoadedAd = Native.LoadedAd(nativeAdView)
