package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each answer with its code, a failed one as an error. bodyLogLimit caps the body characters
 * logged; null logs the whole body.
 */
class ResponseInterceptor(private val bodyLogLimit: Int?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = if (bodyLogLimit == 0) "" else response.peekBody(bodyLogLimit?.toLong() ?: Long.MAX_VALUE).string()
        val message = "${response.request.method} ${response.request.url} -> ${response.code} $body"
        if (response.isSuccessful) XMediatorLogger.debug(HTTP) { message } else XMediatorLogger.error(HTTP) { message }
        return response
    }

    private companion object {
        val HTTP = Category("HTTP")
    }
}
