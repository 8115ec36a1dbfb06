/*
 * Answers whether the SDK has finished initializing by reading the global ServiceLocator state
 * each time the returned flow is collected. The constructor takes nine collaborators and keeps
 * none of them as properties, so getInitializationStatus is the only code that does any work, and
 * it uses none of them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryPlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository
import com.weldedor.android.xmediator.core.internal.DispatcherProvider
import com.weldedor.android.xmediator.core.internal.InitializationState
import com.weldedor.android.xmediator.core.internal.MediationGateway
import com.weldedor.android.xmediator.core.internal.ServiceLocator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Implements the suite's repository interface with a single-value snapshot flow rather than a
 * stream that follows later state changes.
 */
class DebuggingSuiteRepositoryDefault(
    networkRepository: InMemoryNetworkRepository,
    x3mNetworkRepository: X3MInMemoryNetworkRepository,
    abTestService: ABTestService,
    mediationService: MediationService,
    initApi: DebuggingSuiteInitApi,
    gateway: MediationGateway,
    dispatchers: DispatcherProvider,
    packageManagerService: PackageManagerServiceDefault,
    placementRepository: InMemoryPlacementRepository,
) : DebuggingSuiteRepository {
    /** The SDK's initialization state as it stands now. */
    override fun getInitializationStatus(): Flow<InitializationStatus> = flow {
        // The flow builder is cold, so this read happens on each collection and not when the flow
        // is created; two collections can give different answers.
        val initialized = ServiceLocator.initializationState.state() == InitializationState.INITIALIZED
        // Exactly one value is emitted before the flow completes, and every state other than
        // INITIALIZED reports NotInitialized.
        emit(if (initialized) InitializationStatus.Initialized else InitializationStatus.NotInitialized)
    }
}
