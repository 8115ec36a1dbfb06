package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl

/**
 * When the host fails, asks the backend for its fallback host in the background and switches to it;
 * one switch at a time.
 */
class HostSwitcher(
    private val hostSource: HostSource,
    private val fallbackProvider: HostFallbackProvider,
    dispatchers: DispatcherProvider,
) : HostProvider(hostSource) {
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.ioContext)
    private val switching = AtomicBoolean(false)

    override fun onHostFailed(failed: HttpUrl) {
        if (!switching.compareAndSet(false, true)) return
        scope.launch {
            try {
                runCatching { fallbackProvider.fallbackHost() }.getOrNull()
                    ?.takeIf { it != hostSource.host() }
                    ?.let(hostSource::switchTo)
            } finally {
                switching.set(false)
            }
        }
    }
}
