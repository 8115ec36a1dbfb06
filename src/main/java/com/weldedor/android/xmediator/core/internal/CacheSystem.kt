package com.weldedor.android.xmediator.core.internal

import java.util.Queue
import java.util.concurrent.atomic.AtomicInteger

/**
 * Per-placement figures kept for session attributes: the CPMs of shown ads (oldest first), also
 * grouped by session id in session order, round trip latencies in milliseconds and request
 * counts.
 */
internal class CacheSystem(val sessionManager: SessionManager) {
    val cpmQueues = mutableMapOf<String, Queue<Float>>()
    val sessionCpms = LinkedHashMap<String, MutableMap<String, MutableList<Float>>>()
    val latencyQueues = mutableMapOf<String, Queue<Long>>()
    val requestCounts = mutableMapOf<String, AtomicInteger>()
}
