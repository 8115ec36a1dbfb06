package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.Native
import java.util.concurrent.ConcurrentHashMap

/**
 * Factory that creates and caches AdInstance objects in a ConcurrentHashMap keyed by the format's string form.
 */
internal class AdInstanceFactory(
    private val sourceProvider: AdSourceProvider = DefaultAdSourceProvider
) {

    companion object {
        /**
         * The cache lives in the companion object, so every factory shares it. The first factory
         * to create a format fixes that format's sourceProvider.
         */
        private val instances = ConcurrentHashMap<String, AdInstance>()
    }

    /**
     * Creates or retrieves an AdInstance for the given format, caching the result.
     *
     * @param format The ad format to create an instance for
     * @return A cached or new AdInstance for the format
     */
    fun getOrCreateInstance(format: AdFormat): AdInstance {
        // Concurrent first calls may each build an instance; the first one put is kept and
        // returned to all of them.
        instances[format.toString()]?.let { return it }

        // Map format to instance type
        val identifier = when (format) {
            is AdFormat.Banner -> when (format.size) {
                AdFormat.BannerSize.Mrec -> InstanceType("BannerMrec")
                AdFormat.BannerSize.Tablet -> InstanceType("BannerTablet")
                AdFormat.BannerSize.Phone -> InstanceType("BannerPhone")
                is AdFormat.BannerSize.Adaptive -> InstanceType("BannerAdaptive")
            }

            is AdFormat.Fullscreen -> when (format.kind) {
                AdFormat.FullscreenKind.Interstitial -> InstanceType("Interstitial")
                AdFormat.FullscreenKind.Rewarded -> InstanceType("Rewarded")
                AdFormat.FullscreenKind.AppOpen -> InstanceType("AppOpen")
            }

            is AdFormat.Native -> when (format.size) {
                Native.Size.COMPACT -> InstanceType("NativeCompact")
                Native.Size.STANDARD -> InstanceType("NativeStandard")
            }
        }

        // Instance Limit based on Catalog
        val entry = Catalog.current.entries.find { it.key.toString() == format.toString() }
        // Catalog entries are matched by string form, and a format with no entry or no limit gets
        // 10.
        val limit = entry?.settings?.limit ?: 10

        val instance = AdInstanceImpl(identifier, limit, format, sourceProvider)
        return instances.putIfAbsent(format.toString(), instance) ?: instance
    }

}
