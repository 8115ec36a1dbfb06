package com.weldedor.android.xmediator.core.internal

import android.content.Context

/**
 * Loads a third-party integration and hears when one load succeeded.
 */
internal interface TpiLoader {
    suspend fun load(request: Any, context: Context, parameters: Map<String, Any?>): Result<Unit>

    fun onSuccess(request: Any, name: String)
}
