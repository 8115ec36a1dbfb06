/*
 * Takes credentials, a policy, the gateway, a segmentation repository and a limiter, and stores
 * none of them as properties.
 */
package com.weldedor.android.xmediator.core.internal

class SessionRequestBuilder(
    credentials: AppCredentials,
    policy: WaterfallPolicy,
    gateway: MediationGateway,
    segmentationRepository: SegmentationRepository,
    limiter: AdRequestLimiter,
)
