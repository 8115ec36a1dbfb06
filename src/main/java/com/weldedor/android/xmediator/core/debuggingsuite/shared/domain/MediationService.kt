/*
 * Constructed from an InMemoryMediationRepository, a ReflectionAdapterStatusMapperService and a
 * DispatcherProvider; none is kept as a property, so only the constructor sees them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryMediationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionAdapterStatusMapperService
import com.weldedor.android.xmediator.core.internal.DispatcherProvider

class MediationService(repository: InMemoryMediationRepository, statusMapper: ReflectionAdapterStatusMapperService, dispatchers: DispatcherProvider)
