/*
 * Checks RemoteLogger against a local MockWebServer: lines below minLevel or outside the
 * configured tags are dropped, messages are cut to maxMessageLength, formatted with the pattern
 * and posted together with a bearer token, and a failed upload does not block the next one.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteLoggerTest {
    @Test
    fun allowedLinesAreCutFormattedAndPostedAsOneBatch() {
        val server = MockWebServer()
        server.enqueue(MockResponse())
        server.start()
        val configuration = RemoteLoggerConfiguration(
            url = server.url("/v1/logs/bulk").toString(), token = "tkn", pattern = "{level} {tag}: {message}",
            minLevel = Level.INFO, tags = setOf("ADS"), maxMessageLength = 4,
        )
        val logger = RemoteLogger(configuration, LogsFormatterService(), client = OkHttpClient())

        logger.log(null, "ADS", Level.DEBUG, "too low")
        logger.log(null, "OTHER", Level.ERROR, "other tag")
        // With maxMessageLength 4, "timeout" is sent as "time" and "failure" as "fail"; the DEBUG
        // line and the OTHER tag never reach the body.
        logger.log(null, "ADS", Level.INFO, "timeout")
        logger.log(null, "ADS", Level.ERROR, "failure")

        val request = server.takeRequest(8, TimeUnit.SECONDS)!!
        assertEquals("/v1/logs/bulk", request.path)
        assertEquals("Bearer tkn", request.getHeader("Authorization"))
        // Both lines arrive in one body; they are compared as a set, so their order is not
        // checked.
        assertEquals(setOf("INFO ADS: time", "ERROR ADS: fail"), request.body.readUtf8().lines().toSet())
        // Waiting six seconds with no second request shows the batch was posted once.
        assertNull(server.takeRequest(6, TimeUnit.SECONDS))
        server.shutdown()
    }

    @Test
    fun aFailedUploadDoesNotStopLaterOnes() {
        val server = MockWebServer()
        // The first response never answers; the one-second read timeout makes that upload fail
        // quickly.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        server.enqueue(MockResponse())
        server.start()
        val configuration = RemoteLoggerConfiguration(
            url = server.url("/v1/logs/bulk").toString(), token = "tkn", pattern = "{message}",
            minLevel = Level.INFO, tags = setOf("ADS"),
        )
        val client = OkHttpClient.Builder().readTimeout(1, TimeUnit.SECONDS).build()
        val logger = RemoteLogger(configuration, LogsFormatterService(), client = client)

        logger.log(null, "ADS", Level.INFO, "timed out")
        assertNotNull(server.takeRequest(8, TimeUnit.SECONDS))
        logger.log(null, "ADS", Level.INFO, "next")
        // The body is exactly "next": the timed-out line is not sent again, the pattern is the
        // bare {message} and no length cut is set.
        assertEquals("next", server.takeRequest(8, TimeUnit.SECONDS)?.body?.readUtf8())
        server.shutdown()
    }
}
