package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * The ironSource SDK lives once per process: the first initializer to check in owns it, and any
 * other initializer is refused.
 */
internal object IronSourceSdkInitChecker {
    private var owner: Class<*>? = null

    @Synchronized
    fun checkInit(initializer: Class<*>): Either<AdapterLoadError, Unit> {
        val current = owner ?: initializer.also { owner = it }
        return if (current == initializer) success(Unit) else error(AdapterLoadError.ReInitialization)
    }
}
