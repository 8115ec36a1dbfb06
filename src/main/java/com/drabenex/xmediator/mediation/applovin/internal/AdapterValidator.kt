/*
 * Checks AppLovin setup. validate looks only at params, validateSetup only logs a warning, and
 * isReady turns the SDK's live state into an Either. initializeSdk starts SDK initialization and
 * logs when it completes.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** Checks the AppLovin params and the SDK's state. */
internal object AdapterValidator {
    /** A non-blank "sdk_key" string is required. */
    fun validate(params: Map<String, Any?>): Either<AdapterLoadError, Unit> {
        val sdkKey = params["sdk_key"] as? String
        return if (sdkKey.isNullOrBlank()) error(AdapterLoadError.InvalidConfiguration) else success(Unit)
    }

    /** Warns when the SDK is not (yet) initialized with the params' sdk key. */
    fun validateSetup(params: Map<String, Any?>, context: Context, tag: String) {
        // The configured key counts only while the SDK reports itself initialized. Otherwise it is
        // null.
        val initializedKey = AppLovinSdk.configuration?.sdkKey.takeIf { AppLovinSdk.isInitialized }
        // When the SDK is not initialized, any given sdk_key differs from null and triggers the
        // warning. A missing sdk_key equals null and triggers nothing.
        if (initializedKey != params["sdk_key"]) {
            Log.w(tag, "AppLovin SDK is not initialized with the given sdk_key (initialized: $initializedKey)")
        }
    }

    fun initializeSdk(context: Context, sdk: AppLovinSdkConfiguration) {
        AppLovinSdk.initialize(context, sdk) { Log.i(LogTags.TAG, "AppLovin SDK initialized (${sdk.mediationProvider})") }
    }

    /**
     * Both conditions must hold. An SDK initialized with a different key yields an Initialization
     * error.
     */
    fun isReady(context: Context, sdk: AppLovinSdkConfiguration): Either<AdapterLoadError, Unit> =
        if (AppLovinSdk.isInitialized && AppLovinSdk.configuration?.sdkKey == sdk.sdkKey) success(Unit)
        else error(AdapterLoadError.Initialization)
}
