/*
 * Shows an autorefreshed native ad in the Native's container. On success the ad becomes the given
 * autorefresh listener's current ad, and the Native's own listener receives onLoaded then
 * onShowed. On failure, or with no container, the ad is destroyed.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.drabenex.xmediator.core.utils.logging.Level
import com.weldedor.android.xmediator.core.internal.NativeRenderRequest
import com.weldedor.android.xmediator.core.internal.toPublic

internal suspend fun Native.showAutorefreshAd(
    ad: NativeAd,
    billable: NativeRenderRequest,
    listener: Native.AutorefreshListener,
) {
    // Old views are cleared before the null check, so a failed show leaves the container empty.
    viewContainer.viewable?.removeAllViews()
    val viewable = viewContainer.viewable
    if (viewable == null) {
        log(Level.ERROR) { "Show autorefresh failed. Container is null" }
        ad.destroy()
        return
    }
    when (
        val result = ad.show(
            viewable,
            billable.renderConfiguration,
            billable.overrideLayout,
            this.listener,
        )
    ) {
        is Either.Success -> {
            log(Level.INFO) { "Show autorefresh success. { layout: ${billable.renderConfiguration.layout} }" }
            listener.setCurrentAd(ad)
            this.listener?.onLoaded(result.value.renderedNativeAd.toPublic())
            this.listener?.onShowed()
            onAdShown(result.value)
        }
        is Either.Error -> {
            logger.log(Level.INFO) {
                "Show autorefresh failure. { layout: ${billable.renderConfiguration.layout}, error: ${result.error} }"
            }
            ad.destroy()
            // Without a container after the failure, autorefresh gets no error report.
            val currentViewable = viewContainer.viewable
            if (currentViewable == null) {
                log(Level.ERROR) { "Cannot reconfigure autorefresh. Viewable is null" }
                return
            }
            // With no autorefresh configuration set, the failure is only logged.
            autorefreshConfig?.let { config ->
                autorefresh.reportErrorIfRequired(config, currentViewable)
            }
        }
    }
}
