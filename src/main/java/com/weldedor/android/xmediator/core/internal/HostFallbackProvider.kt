package com.weldedor.android.xmediator.core.internal

/**
 * Asks the backend which host to fall back to: a base URL ending in "/", or null when it names none.
 */
class HostFallbackProvider(private val api: DomainApi) {
    suspend fun fallbackHost(): String? = api.domain().get("host")?.takeUnless { it.isJsonNull }?.asString
}
