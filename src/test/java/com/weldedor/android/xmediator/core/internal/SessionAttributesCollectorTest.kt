/*
 * Checks that SessionAttributesCollector turns a placement's cached CPMs, latencies and request
 * count, plus analytics answers, into one attribute map. A CacheSystem is filled by hand for
 * placement p, with "cur" as the current session id. The analytics source throws for attributes
 * but answers the time since the last ad, so the map must skip the failure and keep the rest.
 */
package com.weldedor.android.xmediator.core.internal

import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionAttributesCollectorTest {
    @Test
    fun collectsEveryAttributeAndSkipsFailedAnalytics() = runBlocking {
        val cache = CacheSystem(SessionManager(SessionDependencies({ "cur" }), ContextProvider()))
        cache.cpmQueues["p"] = LinkedList(listOf(1f, 2f, 3f, 4f, 5f))
        cache.sessionCpms["old"] = mutableMapOf("p" to mutableListOf(1f, 2f))
        cache.sessionCpms["cur"] = mutableMapOf("p" to mutableListOf(3f, 4f, 5f))
        cache.latencyQueues["p"] = LinkedList(listOf(100L, 150L, 155L))
        cache.requestCounts["p"] = AtomicInteger(7)
        val analytics = object : AnalyticsSource {
            override suspend fun loadAttributes(placement: String): Map<String, Any>? = error("offline")
            override suspend fun timeSinceLastAd(placement: String): Long? = 1200L
        }
        val source = PlacementDataSource(cache, analytics, CoroutineScope(Dispatchers.Default))

        // Worked values: cpm_last is the last CPM, 5. impression_count is the queue size, 5, and
        // last_four_cpms is its last four. round_trip_latency is the mean (100 + 150 + 155) / 3 =
        // 135. Session CPMs come from "cur" and the previous ones from "old".
        val attributes = SessionAttributesCollector(source, "p").collect()

        assertEquals(
            mapOf(
                "cpm_last" to 5f, "impression_count" to 5, "round_trip_latency" to 135L,
                "session_cpms" to listOf(3f, 4f, 5f), "previous_session_cpms" to listOf(1f, 2f),
                "last_four_cpms" to listOf(2f, 3f, 4f, 5f), "time_since_last_ad" to 1200L,
                "request_count" to 7, "session_id" to "cur",
            ),
            attributes,
        )
        // An unknown placement leaves only the session id once the analytics time, which is given
        // for any placement, is taken out.
        assertEquals(mapOf("session_id" to "cur"), SessionAttributesCollector(source, "none").collect() - "time_since_last_ad")
    }
}
