/*
 * Takes seven collaborators, including the time provider, the limiter and the credentials, and
 * keeps none of them as properties.
 */
package com.weldedor.android.xmediator.core.internal

class AdStatsWindow(
    timeProvider: CurrentTimeProvider,
    gateway: MediationGateway,
    limiter: AdRequestLimiter,
    statsMapper: RetrieverStatsMapper,
    segmentationRepository: SegmentationRepository,
    policy: WaterfallPolicy,
    credentials: AppCredentials,
)
