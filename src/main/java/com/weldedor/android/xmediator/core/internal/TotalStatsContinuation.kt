package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity
import kotlin.coroutines.Continuation

/**
 * Continuation of a suspended [SessionStatsStore.getTotalStats]; resumes the caller with the totals.
 */
class TotalStatsContinuation(caller: Continuation<SessionStatsReportEntity>) :
    Continuation<SessionStatsReportEntity> by caller
