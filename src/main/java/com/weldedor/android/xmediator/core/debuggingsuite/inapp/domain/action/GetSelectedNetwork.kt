/*
 * Built from the suite repository, the DataStore-backed selected-network repository and the
 * network status service, none of which is kept as a property.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure.DataStoreSelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault

class GetSelectedNetwork(
    repository: DebuggingSuiteRepositoryDefault,
    selectedNetworkRepository: DataStoreSelectedNetworkRepository,
    networkStatusService: NetworkStatusService,
)
