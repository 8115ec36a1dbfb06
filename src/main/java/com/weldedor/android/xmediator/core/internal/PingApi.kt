/*
 * Retrofit GET ping that sends an API-version header; callers get the raw Response to check its
 * status.
 */
package com.weldedor.android.xmediator.core.internal

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface PingApi {
    @GET("/xmediator/ping")
    @Headers("X-Api-Version: 3")
    suspend fun ping(): Response<PingResponse>
}
