package com.weldedor.android.xmediator.core.internal

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Gives the host requests go to; this one has no fallback when the host fails.
 */
open class HostProvider(private val hostSource: HostSource) {
    fun host(): HttpUrl = hostSource.host().toHttpUrl()

    open fun onHostFailed(failed: HttpUrl) = Unit
}
