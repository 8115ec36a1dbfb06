package com.drabenex.xmediator.core.domain.native_

import android.view.ViewGroup
import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.domain.core.Either
import com.weldedor.android.xmediator.core.internal.NativeRenderRequest

/**
 * A loaded native ad: shown into a container with a render configuration, then destroyed.
 */
interface NativeAd {
    suspend fun show(
        container: ViewGroup,
        renderConfiguration: NativeRenderRequest.RenderConfiguration,
        overrideLayout: Int?,
        listener: Native.Listener?,
    ): Either<NativeRenderError, ShowResult>

    fun destroy()

    /** What showing rendered. */
    data class ShowResult(val renderedNativeAd: NativeAdapterView)
}
