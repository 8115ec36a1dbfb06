package com.weldedor.android.xmediator.core.internal

import kotlin.coroutines.Continuation

/**
 * Continuation of a suspended add...Impression call; resumes the caller once the counters are updated.
 */
class ImpressionContinuation(caller: Continuation<Unit>) : Continuation<Unit> by caller
