package com.weldedor.android.xmediator.core.internal

/**
 * The SDK's initialization progress; it starts NOT_INITIALIZED.
 */
class InitializationStateHolder {
    @Volatile
    private var state = InitializationState.NOT_INITIALIZED

    fun state(): InitializationState = state

    fun update(newState: InitializationState) {
        state = newState
    }
}
