/*
 * A Retrofit service whose one call GETs the relative path domain and returns the JSON body.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.JsonObject
import retrofit2.http.GET

interface DomainApi {
    @GET("domain")
    suspend fun domain(): JsonObject
}
