/*
 * Pauses the banner's refresh countdown while the app is in the background and resumes it in the
 * foreground.
 */
package com.drabenex.xmediator.core.api

import com.weldedor.android.xmediator.core.internal.AppVisibility

private fun Banner.applyAppVisibility(appVisibility: AppVisibility) {
    when (appVisibility) {
        AppVisibility.Foreground -> {
            refreshTimer.resume()
        }
        AppVisibility.Background -> {
            refreshTimer.pause()
        }
    }
}
