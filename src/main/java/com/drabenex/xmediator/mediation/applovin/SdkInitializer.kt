/*
 * Turns adapter params into an AppLovin SDK configuration, or an InvalidConfiguration error.
 */
package com.drabenex.xmediator.mediation.applovin

import android.util.Log
import com.applovin.sdk.AppLovinSdkConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/** Builds the AppLovin SDK's configuration from the adapter params. */
internal object SdkInitializer {
    fun create(params: Map<String, Any?>, mediationName: String, version: String, tag: String): Either<AdapterLoadError, AppLovinSdkConfiguration> {
        // A missing or non-string sdk_key fails before anything is logged. A blank string still
        // passes here.
        val sdkKey = params["sdk_key"] as? String ?: return error(AdapterLoadError.InvalidConfiguration)
        Log.d(tag, "AppLovin SDK for $mediationName, adapter $version")
        // The mediation name and adapter version go into the configuration alongside the key.
        return success(AppLovinSdkConfiguration(sdkKey, mediationName, version))
    }
}
