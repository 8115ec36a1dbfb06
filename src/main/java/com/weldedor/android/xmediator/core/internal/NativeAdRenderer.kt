package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeRenderError

/**
 * Renders native ads through a network adapter and tracks the render errors.
 */
internal class NativeAdRenderer(val adapter: Adapter, val errorTracker: ErrorTracker) {
    interface Adapter {
        /** Fills view with the ad; fails with an AdapterShowError. */
        suspend fun render(view: NativeView, placementId: String): Either<Any, NativeAdapterView>
    }

    fun interface ErrorTracker {
        fun track(event: NativeRenderError.Event)
    }
}
