/*
 * Declares per-session stats operations in continuation-passing form, with impression calls for
 * five ad formats and close calls for three. Each result type comes from its continuation wrapper.
 * RecentSessionIdsContinuation, SessionStatsContinuation and StatsBetweenContinuation each
 * delegate to the caller's continuation, so resuming one resumes the caller directly. Callers must
 * check for the COROUTINE_SUSPENDED marker before treating the Any? return as the value. Only
 * updateSessionDurations takes no continuation and returns nothing.
 */
package com.weldedor.android.xmediator.core.internal

/**
 * Per-session ad stats store (segmentation_session_stats), implemented by the Room DAO [SessionStatsDao].
 * The continuation-taking calls are suspend calls: each returns its result, or COROUTINE_SUSPENDED and
 * resumes the continuation later.
 */
interface SessionStatsStore {
    /**
     * The entity carries only the session id and start time; its stats columns begin at their
     * default of 0.
     */
    fun insert(entity: SessionStatsEntity, continuation: InsertStatsContinuation): Any?
    fun addBannerImpression(sessionId: String, ecpm: Double, continuation: ImpressionContinuation): Any?
    fun addInterstitialImpression(sessionId: String, ecpm: Double, continuation: ImpressionContinuation): Any?
    fun addRewardedImpression(sessionId: String, ecpm: Double, continuation: ImpressionContinuation): Any?
    fun addAppOpenImpression(sessionId: String, ecpm: Double, continuation: ImpressionContinuation): Any?
    fun addNativeImpression(sessionId: String, ecpm: Double, continuation: ImpressionContinuation): Any?
    fun addInterstitialClose(sessionId: String, durationMs: Long, continuation: CloseContinuation): Any?
    fun addRewardedClose(sessionId: String, durationMs: Long, continuation: CloseContinuation): Any?
    fun addAppOpenClose(sessionId: String, durationMs: Long, continuation: CloseContinuation): Any?
    fun getTotalStats(continuation: TotalStatsContinuation): Any?
    fun getRecentSessionIds(excludeSessionId: String, limit: Int, continuation: RecentSessionIdsContinuation): Any?
    fun updateSessionDurations(sessionId: String, activeDuration: Long, totalDuration: Long)
    /**
     * Resumes with one SessionStatsReportEntity, the same type that getStatsBetween resumes with
     * for a time range.
     */
    fun getStatsForSession(sessionId: String, continuation: SessionStatsContinuation): Any?
    fun getStatsBetween(fromTimestamp: Long, toTimestamp: Long, continuation: StatsBetweenContinuation): Any?
}
