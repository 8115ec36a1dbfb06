package com.weldedor.android.xmediator.core.internal

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request to the provider's current host, path and query kept. A failed connection or a
 * 5xx answer is reported to the provider.
 */
class HostSwitchingInterceptor(private val provider: HostProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val host = provider.host()
        val url = chain.request().url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
        val response = try {
            chain.proceed(chain.request().newBuilder().url(url).build())
        } catch (e: IOException) {
            provider.onHostFailed(host)
            throw e
        }
        if (response.code >= 500) provider.onHostFailed(host)
        return response
    }
}
