package com.drabenex.xmediator.core.domain.mediation.adapters

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener

/** An adapter whose loaded ad can expire before it is shown. */
interface Expirable {
    var expirationListener: AdapterExpirationListener?
}
