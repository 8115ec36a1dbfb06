/*
 * The AppLovin name used as log tag and as the load info's network.
 */
package com.drabenex.xmediator.mediation.applovin.internal

internal object LogTags {
    const val TAG = "AppLovin"
}
