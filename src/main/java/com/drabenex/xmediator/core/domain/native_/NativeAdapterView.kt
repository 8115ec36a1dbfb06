package com.drabenex.xmediator.core.domain.native_

import android.view.View

/**
 * The view an adapter rendered its ad into, and the components it filled.
 */
data class NativeAdapterView(val nativeAdView: View, val availableComponents: Set<NativeComponent>)
