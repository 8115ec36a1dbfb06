/*
 * Built from a HybridABTestRepository and a DispatcherProvider; neither is kept as a property, so
 * no member can read them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import com.weldedor.android.xmediator.core.internal.DispatcherProvider

class ABTestService(repository: HybridABTestRepository, dispatchers: DispatcherProvider)
