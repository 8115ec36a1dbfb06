/*
 * Answers waterfall lookups by building a waterfall locally, with no request made. Each find or
 * findNext builds a fresh waterfall for the request's placement. That waterfall holds one
 * mediation instance, which carries the test load parameters current at that moment.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.internal.FindNextRequest
import com.weldedor.android.xmediator.core.internal.FindRequest
import com.weldedor.android.xmediator.core.internal.InstanceType
import com.weldedor.android.xmediator.core.internal.MediationInstance
import com.weldedor.android.xmediator.core.internal.Placement
import com.weldedor.android.xmediator.core.internal.TestConfig
import com.weldedor.android.xmediator.core.internal.Waterfall
import com.weldedor.android.xmediator.core.internal.WaterfallConfig
import com.weldedor.android.xmediator.core.internal.WaterfallMetadata
import com.weldedor.android.xmediator.core.internal.WaterfallRepository
import kotlin.time.Duration.Companion.seconds

class TestModeWaterfallRepository : WaterfallRepository {
    @JvmField
    val developerSettings: DeveloperSettingsHelper = DeveloperSettingsHelper

    // Builds a single-instance waterfall that serves the Loomit test-mode creative
    fun createTestWaterfall(placement: Placement): Waterfall {
        // Network name passed to TestConfig.create for the instance's test configuration.
        val network = "xmediator_test"
        // Arguments are positional, and the third is a fully qualified class name kept as a
        // string.
        val mediationInstance = MediationInstance(
            "loomit_test_mode_instance",
            "LoomitTestModeInstance",
            "com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.LoomitTestModeMediation",
            TestConfig.create(network),
            false,
            false,
            developerSettings.testLoadParams,
            0.1f,
            30.seconds,
            -1,
            null,
            InstanceType.MEDIATION,
            0,
            false
        )

        // The waterfall wraps only the single instance, and its server_bids entry is an empty
        // list.
        return Waterfall(
            "loomit_test_mode",
            placement,
            listOf(mediationInstance),
            0,
            0L,
            WaterfallConfig.Default,
            mapOf("server_bids" to emptyList<String>()),
            null,
            false,
            WaterfallMetadata(0),
            null
        )
    }

    /**
     * Only the request's placement is used, and the result is always success.
     */
    override suspend fun find(request: FindRequest): Either<HttpError, Waterfall> =
        success(createTestWaterfall(request.placement))

    /**
     * Behaves like find, building a new waterfall instead of continuing a previous one.
     */
    override suspend fun findNext(request: FindNextRequest): Either<HttpError, Waterfall> =
        success(createTestWaterfall(request.placement))
}
