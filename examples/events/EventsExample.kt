/*
 * Logs two lines through RemoteLogger to a local MockWebServer and prints the body of the request
 * the server received. One empty response is queued before the server starts, the logger's
 * configuration points at the server's /logs URL, and the server is shut down at the end.
 */
package examples

import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.loggers.RemoteLogger
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventsExample {
    @Test
    fun run() {
        // A local endpoint stands for the remote log service.
        val server = MockWebServer().apply { enqueue(MockResponse()); start() }
        val configuration = RemoteLoggerConfiguration(
            url = server.url("/logs").toString(), token = "example-token", pattern = "{level} {tag}: {message}",
            minLevel = Level.INFO, tags = null, maxMessageLength = 80,
        )
        val logger = RemoteLogger(configuration, LogsFormatterService(), client = OkHttpClient())
        logger.log(null, "ADS", Level.INFO, "interstitial loaded")
        logger.log(null, "ADS", Level.ERROR, "rewarded failed to show")
        // takeRequest waits up to eight seconds and returns null on timeout, so the print then
        // shows null.
        val request = server.takeRequest(8, TimeUnit.SECONDS)
        println("log service received:\n" + request?.body?.readUtf8())
        server.shutdown()
    }
}
