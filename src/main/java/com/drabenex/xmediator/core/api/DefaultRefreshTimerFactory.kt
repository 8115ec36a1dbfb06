/*
 * Builds refresh timers fed a signal that is true only while the app is in the foreground and the
 * banner is shown.
 */
package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.AppVisibility
import com.weldedor.android.xmediator.core.internal.BannerVisibility
import com.weldedor.android.xmediator.core.internal.EventFlow
import com.weldedor.android.xmediator.core.internal.RefreshTimer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

class DefaultRefreshTimerFactory(
    val appVisibilityProvider: EventFlow = EventFlow(),
) : RefreshTimerFactory {

    /**
     * One appVisibilityProvider is shared by every timer this factory creates; combine waits for a
     * value from both flows, then recomputes on each change of either, so Background with Shown
     * gives false.
     */
    override fun create(
        coroutineContext: CoroutineContext,
        adType: String,
        placementId: String,
        bannerStateFlow: StateFlow<BannerVisibility>,
    ): RefreshTimer = RefreshTimer(
        coroutineContext,
        adType,
        placementId,
        appVisibilityProvider.events.combine(bannerStateFlow) { appVisibility, bannerState ->
            appVisibility == AppVisibility.Foreground && bannerState == BannerVisibility.Shown
        },
    )
}
