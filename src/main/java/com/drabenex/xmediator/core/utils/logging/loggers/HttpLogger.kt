package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import okhttp3.OkHttpClient

/**
 * The Papertrail logger the configuration points at, or null when it has no URL or no token.
 */
internal fun buildHttpLogger(configuration: RemoteLoggerConfiguration, client: OkHttpClient): PapertrailLogger? {
    val url = configuration.url ?: return null
    val token = configuration.token ?: return null
    return PapertrailLogger(url, "Bearer $token", client)
}
