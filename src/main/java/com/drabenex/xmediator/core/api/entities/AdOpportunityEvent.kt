/*
 * Names the placement an ad opportunity event is reported for.
 */
package com.drabenex.xmediator.core.api.entities

data class AdOpportunityEvent(val placementId: String)
