package com.drabenex.xmediator.core.utils

/**
 * Where the SDK's backend is: a base URL ending in "/". Clients read it when they are built.
 */
object HostSupplier {
    @Volatile
    var host: String = "http://localhost/"
}
