package com.weldedor.android.xmediator.core.internal

import kotlin.coroutines.Continuation

/**
 * Continuation of a suspended add...Close call; resumes the caller once the close is counted.
 */
class CloseContinuation(caller: Continuation<Unit>) : Continuation<Unit> by caller
