package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/**
 * Forwards expirations to [delegate]. One that arrives while no delegate is set is kept and
 * replayed, once, to the next delegate assigned.
 */
internal class ReplayOnceExpirationListener : AdapterExpirationListener {
    private var pending: AdapterExpirationInfo? = null

    var delegate: AdapterExpirationListener? = null
        set(value) {
            field = value
            val info = pending
            if (value != null && info != null) {
                pending = null
                value.onExpired(info)
            }
        }

    override fun onExpired(info: AdapterExpirationInfo) {
        val target = delegate
        if (target != null) target.onExpired(info) else pending = info
    }
}
