package com.weldedor.android.xmediator.core.internal

/**
 * Backend for events: sampling configuration fetches, purchase tracking and flushing.
 */
interface EventService : PurchaseTracker {
    suspend fun fetchSampling(request: SamplingRequest): SuccessResult
    suspend fun fetchSamplingFor(type: String): SuccessResult
    suspend fun fetchSamplingRange(from: Long, to: Long): SuccessResult
    suspend fun flush()
}
