package com.weldedor.android.xmediator.core.internal

/**
 * How a waterfall is run; [Default] keeps the standard behaviour.
 */
sealed interface WaterfallConfig {
    object Default : WaterfallConfig
}
