package com.weldedor.android.xmediator.core.internal

import kotlin.coroutines.Continuation

/**
 * Continuation of a suspended [SessionStatsStore.insert]; resumes the caller once the row is written.
 */
class InsertStatsContinuation(caller: Continuation<Unit>) : Continuation<Unit> by caller
