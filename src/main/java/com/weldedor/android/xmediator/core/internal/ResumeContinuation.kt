/*
 * Continuation that, on each resume, stores the incoming result, flags signState and re-enters
 * MediationRunner.mediate with nulls and itself; the suppression lets it extend the stdlib's
 * internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ResumeContinuation(
    private val owner: MediationRunner,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var networks: Map<*, *>? = null
    var network: MediationNetwork? = null
    var arg: Any? = null
    var other: Any? = null
    var temp: Any? = null
    var result: Result<Any?> = Result.success(null)
    var signState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing Int.MIN_VALUE sets only the top bit, so 2 becomes 0x80000002 and the lower bits
        // stay intact.
        signState = signState or Int.MIN_VALUE
        return owner.mediate(null, null, null, this)
    }
}
