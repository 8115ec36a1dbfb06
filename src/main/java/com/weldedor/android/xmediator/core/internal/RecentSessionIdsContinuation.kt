package com.weldedor.android.xmediator.core.internal

import kotlin.coroutines.Continuation

/**
 * Continuation of a suspended [SessionStatsStore.getRecentSessionIds]; resumes the caller with the ids.
 */
class RecentSessionIdsContinuation(caller: Continuation<List<String>>) : Continuation<List<String>> by caller
