/*
 * Runs the SDK start synchronously on the caller's thread, moving the shared initialization state
 * from INITIALIZING to INITIALIZED around the setup.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider

/**
 * The SDK's start: wires the service locator on the activity's application, hands the application
 * to its listeners, then calls each callback once.
 */
class DefaultInitializer : Initializer {
    /**
     * Reads ServiceLocator's shared state, so it shows INITIALIZING only while initialize is in
     * progress.
     */
    override fun getState(): InitializationState = ServiceLocator.initializationState.state()

    override fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        ServiceLocator.initializationState.update(InitializationState.INITIALIZING)
        ServiceLocator.initialize(activity.application, appKey, initSettings)
        ApplicationInitializer(activity.application).initialize()
        // An activity provider that was set before initialize is kept; a
        // ToggleableActivityProvider is installed only when none is set.
        if (!ServiceLocator.isActivityProviderSet()) {
            ServiceLocator.activityProvider = ToggleableActivityProvider()
        }
        // INITIALIZED is set before the callbacks run, so a getState call inside them already
        // reports it.
        ServiceLocator.initializationState.update(InitializationState.INITIALIZED)
        // Both callbacks get fresh default results that appKey and initSettings do not shape; an
        // exception from an earlier step skips both callbacks and leaves the state at
        // INITIALIZING.
        initCallback(InitResult())
        mediationCallback(MediationResult())
    }
}
