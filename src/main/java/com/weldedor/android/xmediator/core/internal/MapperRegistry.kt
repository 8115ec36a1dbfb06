package com.weldedor.android.xmediator.core.internal

import java.util.concurrent.ConcurrentHashMap

/**
 * Versions of the mediation adapters present, keyed by network name.
 */
class MapperRegistry {
    private val versions = ConcurrentHashMap<String, String>()

    fun register(network: String, adapterVersion: String) {
        versions[network] = adapterVersion
    }

    fun adapterVersions(): Map<String, String> = versions.toMap()
}
