package com.weldedor.android.xmediator.core.internal

/**
 * Loads the ads of one format.
 */
interface AdLoader {
    val format: AdFormat
}
