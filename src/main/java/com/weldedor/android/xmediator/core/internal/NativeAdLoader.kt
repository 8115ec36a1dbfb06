/*
 * Declares a suspending load for a native ad and a separate, non-suspending finish.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.native_.NativeAd

internal interface NativeAdLoader {
    suspend fun load(nativeAd: NativeAd)

    fun finish()
}
