/*
 * Forwards each log call that the configuration allows to the HTTP logger, truncating and
 * formatting it first on a background IO scope. Every allowed call starts its own coroutine, so
 * messages may reach the HTTP logger out of call order. When papertrailLogger is null, messages
 * are formatted and then dropped.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient

internal class RemoteLogger(
    private val configuration: RemoteLoggerConfiguration,
    private val formatter: LogsFormatterService,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    client: OkHttpClient,
    private val papertrailLogger: PapertrailLogger? = buildHttpLogger(configuration, client)
) : Logger {

    /**
     * Swallows failures from init and log coroutines so they never reach the default
     * uncaught-exception handler.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override suspend fun init() {
        // Returns right after launching, so formatter.init may still be running when the first
        // message is formatted.
        scope.launch(exceptionHandler) {
            formatter.init()
        }
    }

    override fun log(timestamp: Long?, tag: String, level: Level, message: String) {
        // The filter runs on the caller's thread, so rejected messages never launch a coroutine.
        if (configuration.allows(tag, level)) {
            scope.launch(exceptionHandler) {
                // With maxMessageLength 5, "hello world" becomes "hello"; a null limit keeps the
                // whole message.
                val truncatedMessage = configuration.maxMessageLength?.let {
                    message.take(it)
                } ?: message
                val formattedMessage = formatter.format(
                    pattern = configuration.pattern,
                    timestamp = timestamp,
                    level = level,
                    tag = tag,
                    message = truncatedMessage
                )
                papertrailLogger?.log(formattedMessage)
            }
        }
    }

    override fun cancel() {
    }
}
