/*
 * Maps an AdFormat to the library's AdType: banners and natives map whatever their size, and
 * fullscreen formats map by kind.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

object AdFormatMapper {
    /**
     * The when is exhaustive over the sealed class, so adding an AdFormat subtype or
     * FullscreenKind value stops this from compiling until it is mapped.
     */
    fun toAdType(format: AdFormat): AdType = when (format) {
        is AdFormat.Banner -> AdType.BANNER
        is AdFormat.Native -> AdType.NATIVE
        is AdFormat.Fullscreen -> when (format.kind) {
            AdFormat.FullscreenKind.Interstitial -> AdType.INTERSTITIAL
            AdFormat.FullscreenKind.Rewarded -> AdType.REWARDED
            AdFormat.FullscreenKind.AppOpen -> AdType.APP_OPEN
        }
    }
}
