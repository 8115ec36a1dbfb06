package com.weldedor.android.xmediator.core.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Coroutine contexts, created on first use.
 */
class ContextProvider {
    /** Each read carries a new SupervisorJob, so each scope made from it has its own. */
    val defaultContext: Lazy<CoroutineContext> get() = lazy { SupervisorJob() + Dispatchers.Default }
    val context: Lazy<CoroutineContext> = lazy { Dispatchers.Default }
    val callbackContext: Lazy<CoroutineContext> = lazy { Dispatchers.Main }
}
