package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.native_.NativeAd

/**
 * Loads a native ad through the loader and then finishes the loader.
 */
internal class NativeAdLoadJob(
    private val loader: NativeAdLoader,
    private val nativeAd: NativeAd,
) {

    suspend fun run() {
        loader.load(nativeAd)
        // Reached only if load returns normally; a thrown exception skips finish.
        loader.finish()
    }
}
