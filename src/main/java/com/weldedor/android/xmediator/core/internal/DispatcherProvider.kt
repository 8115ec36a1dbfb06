package com.weldedor.android.xmediator.core.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Coroutine contexts for SDK work; serialContext runs one task at a time.
 */
class DispatcherProvider {
    val defaultContext: CoroutineContext = Dispatchers.Default
    val ioContext: CoroutineContext = Dispatchers.IO
    val serialContext: CoroutineContext = Dispatchers.Default.limitedParallelism(1)
}
