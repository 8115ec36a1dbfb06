/*
 * Takes a MediationRegistry as its only parameter; without val it is not kept as a property.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.mediation.MediationRegistry

class MediationGateway(registry: MediationRegistry)
