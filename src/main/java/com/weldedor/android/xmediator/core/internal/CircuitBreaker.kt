/*
 * Takes fifteen collaborators at construction, from the waterfall use case to the A/B test
 * service, and is also reachable under the alias CircuitBreakerWaterfall.
 */
package com.weldedor.android.xmediator.core.internal

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository

/**
 * With no class body, none of the constructor parameters becomes a property, and nothing runs when
 * an instance is built.
 */
class CircuitBreaker(
    useCase: WaterfallUseCase,
    testModeRepository: TestModeWaterfallRepository,
    dispatchers: DispatcherProvider,
    timestamps: TimestampRepository,
    expirationSource: AdExpirationSource,
    credentials: AppCredentials,
    policy: WaterfallPolicy,
    gateway: MediationGateway,
    bannerLoader: BannerLoader,
    limiter: AdRequestLimiter,
    segmentationRepository: SegmentationRepository,
    retrieverRoot: RetrieverRoot,
    errorReporter: DefaultErrorReporter,
    statsReporter: BehavioralStatsReporter,
    abTestService: ABTestService,
)
