/*
 * Exposes only the placement id and the ad id as properties. The callback, listener, session
 * requester, limiter, timestamps, application and activity provider are constructor parameters
 * that are not stored.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider

class PresentationController(
    val placementId: String,
    callback: PresentationCallback,
    listener: PresentationListener,
    sessionRequester: SessionRequester,
    limiter: AdRequestLimiter,
    timestamps: TimestampRepository,
    application: Application,
    val adId: String,
    activityProvider: ToggleableActivityProvider,
)
