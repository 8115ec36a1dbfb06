package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.HostSupplier

/**
 * The backend host in use: the one switched to, once stored, else HostSupplier.host.
 */
class HostSource(private val settings: DataStoreSettings) {
    fun host(): String = settings.getString(KEY) ?: HostSupplier.host

    fun switchTo(host: String) = settings.putString(KEY, host)

    private companion object {
        const val KEY = "switched_host"
    }
}
