package com.weldedor.android.xmediator.core.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Coroutine contexts, created on first use.
 */
class ContextProvider {
    val defaultContext: Lazy<CoroutineContext> = lazy { Dispatchers.Default }
    val context: Lazy<CoroutineContext> = defaultContext
    val callbackContext: Lazy<CoroutineContext> = lazy { Dispatchers.Main }
}
