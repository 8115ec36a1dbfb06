/*
 * Creates a refresh timer for an ad type and placement, run in the given coroutine context and fed
 * banner visibility as a state flow.
 */
package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.BannerVisibility
import com.weldedor.android.xmediator.core.internal.RefreshTimer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow

interface RefreshTimerFactory {
    fun create(
        coroutineContext: CoroutineContext,
        adType: String,
        placementId: String,
        bannerStateFlow: StateFlow<BannerVisibility>,
    ): RefreshTimer
}
