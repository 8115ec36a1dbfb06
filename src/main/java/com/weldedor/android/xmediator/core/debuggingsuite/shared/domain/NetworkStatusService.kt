/*
 * Constructed from an X3MInMemoryNetworkRepository, a CacheNetworkStatusMapperService and a
 * DispatcherProvider; none is kept as a property, so only the constructor can use them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.CacheNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository
import com.weldedor.android.xmediator.core.internal.DispatcherProvider

class NetworkStatusService(
    repository: X3MInMemoryNetworkRepository,
    statusMapper: CacheNetworkStatusMapperService,
    dispatchers: DispatcherProvider,
)
