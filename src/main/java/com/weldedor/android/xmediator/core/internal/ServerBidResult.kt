package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.domain.core.Either
import kotlin.time.Duration

/**
 * Result of a server-side bid request, pairing the bid configuration with the result value and latency.
 */
internal data class ServerBidResult(
    val configuration: BidConfiguration,
    val value: Either<InstanceError, BidValue>,
    val latency: Duration
)
