/*
 * Both lookups suspend and return an Either with an HttpError on the error side and a Waterfall
 * otherwise; find starts from a FindRequest, findNext from a FindNextRequest.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either

/**
 * Source of waterfalls for a placement.
 */
interface WaterfallRepository {
    suspend fun find(request: FindRequest): Either<HttpError, Waterfall>

    suspend fun findNext(request: FindNextRequest): Either<HttpError, Waterfall>
}
