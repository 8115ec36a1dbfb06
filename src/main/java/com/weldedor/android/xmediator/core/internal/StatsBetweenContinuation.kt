package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsReportEntity
import kotlin.coroutines.Continuation

/**
 * Continuation of a suspended [SessionStatsStore.getStatsBetween]; resumes the caller with the stats of the range.
 */
class StatsBetweenContinuation(caller: Continuation<SessionStatsReportEntity>) :
    Continuation<SessionStatsReportEntity> by caller
