/*
 * Receives one onExpired call carrying the reason a loaded ad expired.
 */
package com.drabenex.xmediator.core.domain.fullscreen.listeners

interface AdapterExpirationListener {
    fun onExpired(info: AdapterExpirationInfo)
}
