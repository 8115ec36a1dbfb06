package com.weldedor.android.xmediator.core.internal

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every SDK request carries: the accepted type and the platform, OS version and
 * device model.
 */
object DefaultHeadersInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("X-Platform", "android")
            .header("X-OS-Version", Build.VERSION.RELEASE.orEmpty())
            .header("X-Device-Model", Build.MODEL.orEmpty())
            .build()
    )
}
