package com.drabenex.xmediator.core.utils.logging.loggers

import com.weldedor.android.xmediator.core.internal.MessageBatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.create

internal class PapertrailLogger(
    private val baseUrl: String,
    private val token: String,
    client: OkHttpClient
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val buffer = MessageBatcher(scope)

    /**
     * Retrofit rejects a base URL that does not end in "/", so one is appended when it is missing.
     */
    private val api = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(client)
        .build()
        .create<PapertrailApi>()

    init {
        // Flushes the buffered messages on every tick of a 5 second ticker.
        val ticker = ticker(delayMillis = 5000)
        // A failed send drops that batch only, so later ticks still send; the empty handler
        // keeps any other failure from the default uncaught-exception handler.
        scope.launch(CoroutineExceptionHandler { _, _ -> }) {
            ticker.consumeEach {
                val logs = buffer.flush()
                // Empty ticks send no request.
                if (logs.isNotEmpty()) runCatching { sendLogs(logs) }
            }
        }
    }

    private suspend fun sendLogs(logs: List<String>) {
        // Each message becomes one line of a single plain-text body.
        val body = logs.joinToString("\n").toRequestBody("text/plain".toMediaType())
        api.postLogs(baseUrl.removeSuffix("/"), token, body)
    }

    suspend fun log(message: String) {
        // Messages wait in the batcher until the next tick flushes them.
        buffer.channel.send(MessageBatcher.AddCommand(message))
    }

    companion object
}
