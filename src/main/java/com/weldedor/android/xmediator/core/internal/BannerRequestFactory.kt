/*
 * Keeps placementId, adType and a nullable banner size as properties; the context, dispatchers,
 * session requester, settings and registry are taken but not stored.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.domain.mediation.MediationRegistry
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class BannerRequestFactory(
    val placementId: String,
    context: Context,
    val adType: AdType,
    val size: Banner.Size?,
    dispatchers: DispatcherProvider,
    sessionRequester: SessionRequester,
    settings: StorageBackedSettings,
    registry: MediationRegistry,
)
