/*
 * Logs uncaught failures of banner coroutines as errors under the banner category instead of
 * rethrowing them.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller supplies the key, which must be CoroutineExceptionHandler.Key for coroutines to find
 * this handler in a context.
 */
private class BannerExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        XMediatorLogger.error(Category.banner) { "Banner coroutine failed: $exception" }
    }
}
