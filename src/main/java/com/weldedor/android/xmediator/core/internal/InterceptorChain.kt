package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The shared client's interceptors, run in the order added. Interceptors added after the client was
 * built apply from the next request on.
 */
object InterceptorChain : Interceptor {
    private val interceptors = CopyOnWriteArrayList<Interceptor>()

    fun add(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    override fun intercept(chain: Interceptor.Chain): Response =
        Link(chain, interceptors.toList(), 0, chain.request()).proceed(chain.request())

    private class Link(
        private val base: Interceptor.Chain,
        private val interceptors: List<Interceptor>,
        private val index: Int,
        private val request: Request,
    ) : Interceptor.Chain by base {
        override fun request(): Request = request

        override fun proceed(request: Request): Response =
            if (index == interceptors.size) base.proceed(request)
            else interceptors[index].intercept(Link(base, interceptors, index + 1, request))
    }
}
