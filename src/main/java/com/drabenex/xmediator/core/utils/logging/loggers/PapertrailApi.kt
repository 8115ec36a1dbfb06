package com.drabenex.xmediator.core.utils.logging.loggers

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Papertrail's bulk HTTP intake: one event per body line, [token] as the Authorization value.
 */
internal interface PapertrailApi {
    @POST
    suspend fun postLogs(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body body: RequestBody,
    ): Response<Unit>
}
