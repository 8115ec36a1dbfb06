package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native as NativeAd

/**
 * An ad format: a banner of a size, a fullscreen ad of a kind, or a native ad of a size.
 */
sealed class AdFormat {
    sealed class BannerSize {
        data object Phone : BannerSize()
        data object Tablet : BannerSize()
        data object Mrec : BannerSize()
        data class Adaptive(val width: Int) : BannerSize()
    }

    enum class FullscreenKind { Interstitial, Rewarded, AppOpen }

    data class Banner(val size: BannerSize) : AdFormat()
    data class Fullscreen(val kind: FullscreenKind) : AdFormat()
    data class Native(val size: NativeAd.Size) : AdFormat()
}
