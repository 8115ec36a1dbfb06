package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import kotlin.coroutines.Continuation

/**
 * Runs mediation over networks as a resumable state machine: continuation carries its state
 * between calls.
 */
internal interface MediationRunner {
    fun mediate(networks: Map<*, *>?, network: MediationNetwork?, arg: Any?, continuation: Continuation<Any?>): Any?
}
