package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity
import kotlin.coroutines.Continuation

/**
 * Continuation of a suspended [SessionStatsStore.getStatsForSession]; resumes the caller with one session's stats.
 */
class SessionStatsContinuation(caller: Continuation<SessionStatsReportEntity>) :
    Continuation<SessionStatsReportEntity> by caller
