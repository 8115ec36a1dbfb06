package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model

/**
 * Whether the SDK has finished initializing.
 */
enum class InitializationStatus {
    NotInitialized,
    Initialized,
}
