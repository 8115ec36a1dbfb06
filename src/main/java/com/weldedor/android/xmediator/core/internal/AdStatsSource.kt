/*
 * Takes a MediationGateway and a CoroutineScope, and stores neither of them.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

class AdStatsSource(gateway: MediationGateway, scope: CoroutineScope)
