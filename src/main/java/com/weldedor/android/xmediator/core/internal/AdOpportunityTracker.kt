/*
 * Declares one suspending call, so callers must be inside a coroutine.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent

interface AdOpportunityTracker {
    suspend fun trackAdOpportunity(event: AdOpportunityEvent)
}
