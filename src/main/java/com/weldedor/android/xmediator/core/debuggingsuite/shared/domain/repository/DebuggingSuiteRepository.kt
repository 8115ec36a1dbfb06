package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

/**
 * The SDK state the debugging suite shows.
 */
interface DebuggingSuiteRepository {
    fun getInitializationStatus(): Flow<InitializationStatus>
}
