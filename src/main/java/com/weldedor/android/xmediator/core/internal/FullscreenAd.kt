package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger

class FullscreenAd(
    val adId: String,
    val placementId: String,
    val adType: AdType,
    dispatchers: DispatcherProvider,
    val logger: AdTypeLogger,
    val controller: AdSessionController,
    val eventNotifier: AdEventNotifier,
    stateHolder: AdStateHolder,
    val adLoader: AdLoader,
    settingsRegistry: SettingsRegistry,
    coroutineHelper: CoroutineHelper,
    expirationEventsSource: LazyExpirationEventsSource,
)
