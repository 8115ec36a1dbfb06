/*
 * Builds one string-keyed map for a placement from the shared cache of a PlacementDataSource, the
 * optional analytics source, and three CPM providers run in the source scope's coroutine context.
 * collect() adds groups in a fixed order, so a later group overwrites an earlier key of the same
 * name; an analytics attribute named request_count, for example, is replaced by the cache count.
 * Groups whose data is missing are left out, while the session id is always added.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.Locale
import kotlinx.coroutines.withContext

/**
 * Collects session-level attributes for a given placement: last CPM and impression count,
 * attributes from the analytics source, round trip latency, session CPMs, previous session CPMs,
 * last four CPMs, time since last ad, request count and session id.
 *
 * Failures of the analytics source are logged and the affected attributes are skipped.
 */
internal class SessionAttributesCollector(
    private val source: PlacementDataSource,
    private val placement: String,
) {

    suspend fun collect(): Map<String, Any> {
        val attributes = mutableMapOf<String, Any>()
        val cache = source.cache

        // Read CPM snapshot once for both cpm_last and impression_count
        val cpms = (cache.cpmQueues[placement]?.toList() ?: emptyList())
        // With a snapshot of [1.2, 0.8, 2.5], cpm_last is 2.5 and impression_count is 3; an empty
        // or missing queue adds neither key.
        val impressionAttrs = if (cpms.isEmpty()) emptyMap() else mapOf(
            "cpm_last" to cpms.last(),
            "impression_count" to cpms.size,
        )
        attributes.putAll(impressionAttrs)

        // Attributes provided by the optional analytics source
        source.adNetworkSource?.let { analytics ->
            runCatching { analytics.loadAttributes(placement) }
                .onSuccess { adapterAttrs -> if (adapterAttrs != null) attributes.putAll(adapterAttrs) }
                .onFailure { throwable ->
                    XMediatorLogger.warning { throwable.toString() }
                    XMediatorLogger.debug { throwable.stackTraceToString() }
                }
        }

        latencyAttrs(cache)?.let(attributes::putAll)
        sessionCpmsAttrs()?.let(attributes::putAll)
        previousSessionCpmsAttrs()?.let(attributes::putAll)
        lastFourCpmsAttrs()?.let(attributes::putAll)
        timeSinceLastAd()?.let(attributes::putAll)
        requestCount(cache)?.let(attributes::putAll)
        attributes.putAll(sessionId(cache))

        return attributes
    }

    /**
     * The latency samples are averaged and truncated: 100, 150 and 160 average 136.67, stored as
     * 136. An empty or missing queue gives no entry, instead of the NaN average of an empty
     * collection.
     */
    private fun latencyAttrs(cache: CacheSystem): Map<String, Long>? = cache.latencyQueues[placement]
        ?.takeIf { it.isNotEmpty() }
        ?.average()
        ?.toLong()
        ?.let { averageLatency ->
            mapOf("ROUND_TRIP_LATENCY".lowercase(Locale.US) to averageLatency)
        }

    private suspend fun sessionCpmsAttrs(): Map<String, List<Float>>? {
        // The provider runs in the source scope's context, and a null result leaves session_cpms
        // out.
        val sessionCpms = withContext(source.scope.coroutineContext) {
            SessionCpmsProvider(source, placement).provide()
        }

        return if (sessionCpms == null) {
            null
        } else {
            mapOf("session_cpms" to sessionCpms)
        }
    }

    private suspend fun previousSessionCpmsAttrs(): Map<String, List<Float>>? =
        withContext(source.scope.coroutineContext) {
            PreviousSessionCpmsProvider(source, placement).provide()?.let { cpms ->
                mapOf("previous_session_cpms" to cpms)
            }
        }

    private suspend fun lastFourCpmsAttrs(): Map<String, List<Float>>? =
        withContext(source.scope.coroutineContext) {
            LastFourCpmsProvider(source, placement).provide()?.let { cpms ->
                mapOf("last_four_cpms" to cpms)
            }
        }

    /**
     * A missing analytics source or a failed call, which is logged, gives null, so
     * time_since_last_ad is then omitted.
     */
    private suspend fun timeSinceLastAd(): Map<String, Long>? = source.adNetworkSource?.let { analytics ->
        runCatching { analytics.timeSinceLastAd(placement) }
            .onFailure { throwable ->
                XMediatorLogger.warning { throwable.toString() }
                XMediatorLogger.debug { throwable.stackTraceToString() }
            }
            .getOrNull()
            ?.let { timeSinceLast ->
                mapOf("time_since_last_ad" to timeSinceLast)
            }
    }

    /**
     * The counter's current value is read at call time, and a placement with no counter adds no
     * entry.
     */
    private fun requestCount(cache: CacheSystem) = cache.requestCounts[placement]?.get()
        ?.let { requestCount ->
            mapOf("request_count" to requestCount)
        }

    /**
     * The id comes from the session manager's current session at the moment of the call.
     */
    private fun sessionId(cache: CacheSystem) =
        mapOf("SESSION_ID".lowercase(Locale.US) to cache.sessionManager.currentSession.id)
}
