package com.weldedor.android.xmediator.core.internal

/**
 * What a native ad is rendered with: its configuration and, optionally, a layout resource to use
 * instead of the configured layout.
 */
class NativeRenderRequest(val renderConfiguration: RenderConfiguration, val overrideLayout: Int? = null) {
    data class RenderConfiguration(val layout: String)
}
