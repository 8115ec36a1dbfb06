package com.weldedor.android.xmediator.core.internal

import java.net.CookieManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session headers: the app key, the installation id and, when the shared cookie store holds
 * a session cookie for the URL, its session id.
 */
class SessionHeadersInterceptor(
    private val appKey: String,
    private val appStorage: AppStorage,
    gateway: MediationGateway,
    policy: WaterfallPolicy,
    private val cookieManager: CookieManager,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
            .header("X-App-Key", appKey)
            .header("X-Install-Id", appStorage.installId())
        cookieManager.cookieStore.get(request.url.toUri())
            .firstOrNull { it.name == SESSION_COOKIE }
            ?.let { builder.header("X-Session-Id", it.value) }
        return chain.proceed(builder.build())
    }

    companion object {
        const val SESSION_COOKIE = "session_id"
    }
}
