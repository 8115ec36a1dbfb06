/*
 * Turns the loosely typed mediation settings map into a typed LevelPlay configuration. createFrom
 * fails only when "app_key" is missing. Every other setting falls back to a default, so a bad or
 * absent value never causes an error. Two private map extensions handle the settings that need
 * more than a simple lookup: the user custom properties and the set of disabled adapter names.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent

internal data class LevelPlayInitParams(
    val verbose: Boolean,
    val appKey: String,
    val userId: String?,
    val enableIntegrationTestSuite: Boolean,
    val autoReloadFullscreenDisabled: Boolean,
    val automaticRewardedDisabled: Boolean,
    val enableDebugLogs: Boolean,
    val useNewRewardedAPI: Boolean,
    val consent: Consent,
    val priceFloor: Double?,
    val adaptersCanBeDisabled: Boolean,
    val adaptersDisabled: Set<String>?,
    val userCustomProperties: Map<String, Any?>,
    val invalidAdValidationDisabled: Boolean,
) {
    companion object {
        /**
         * Boolean flags are read by calling toString().toBoolean(). Only "true", in any letter
         * case, gives true. For example "TRUE" gives true, while "yes" or "1" give false.
         */
        fun createFrom(params: Map<String, Any?>): Either<AdapterLoadError, LevelPlayInitParams> {
            val appKey = params["app_key"]?.toString()
            if (appKey != null) {
                val verbose = params["verbose"]?.toString()?.toBoolean() ?: false
                val test = params["test"]?.toString()?.toBoolean() ?: false
                val enableIntegrationTestSuite = params["adapter_levelplay_test_suite"]?.toString()?.toBoolean() ?: false
                val autoReloadFullscreenDisabled = params["adapter_levelplay_reload_fullscreen_disabled"]?.toString()?.toBoolean() ?: false
                val automaticRewardedDisabled = params["adapter_levelplay_auto_rewarded_disabled"]?.toString()?.toBoolean() ?: false
                val enableDebugLogs = params["adapter_irs_debug_logs"]?.toString()?.toBoolean() ?: false
                val newRewardedApiDisabled = params["adapter_levelplay_new_rewarded_api_disabled"]?.toString()?.toBoolean() ?: false
                val userId = params["adapter_user_id"]?.toString()
                val consent = Consent.createFrom(params)
                // A "_pf" value that cannot be parsed as a number, such as "abc", becomes a null
                // floor rather than an error.
                val priceFloor = params["_pf"]?.toString()?.toDoubleOrNull()
                // Only the presence of this key counts. Its value is ignored, so even a value of
                // "false" turns the option on.
                val adaptersCanBeDisabled = "adapter_levelplay_adapters_can_be_disabled" in params.keys
                // The "test" flag also disables invalid-ad validation, whether or not the
                // dedicated key is present.
                val invalidAdValidationDisabled = ("adapter_levelplay_invalid_ad_validation_disabled" in params.keys) || test

                // This must run after adaptersCanBeDisabled is computed, because that flag decides
                // whether a set is built at all.
                val adaptersDisabled = params.adaptersDisabled(adaptersCanBeDisabled)
                val userCustomProperties = params.getUserCustomProperties()
                // The settings key says "disabled", so its value is negated here to give
                // useNewRewardedAPI. An absent key therefore means the new API is used.
                return success(
                    LevelPlayInitParams(
                        verbose,
                        appKey,
                        userId,
                        enableIntegrationTestSuite,
                        autoReloadFullscreenDisabled,
                        automaticRewardedDisabled,
                        enableDebugLogs,
                        !newRewardedApiDisabled,
                        consent,
                        priceFloor,
                        adaptersCanBeDisabled,
                        adaptersDisabled,
                        userCustomProperties,
                        invalidAdValidationDisabled,
                    )
                )
            }
            return error(AdapterLoadError.InvalidConfiguration)
        }

        private fun Map<String, Any?>.getUserCustomProperties(): Map<String, Any?> {
            // The gate key only needs to be present. If "adapter_user_custom_properties" is
            // missing or is not a map, the result is an empty map.
            return if ("adapter_levelplay_user_custom_properties_enabled" in this) {
                this["adapter_user_custom_properties"] as? Map<String, Any?> ?: emptyMap()
            } else {
                emptyMap()
            }
        }

        // Adapter names come from "adapter_levelplay_<name>_disabled" keys; names containing "_" are other settings
        private fun Map<String, Any?>.adaptersDisabled(
            anyAdapterEnabled: Boolean
        ) = if (anyAdapterEnabled) {
            // For example, "adapter_levelplay_admob_disabled" gives "admob".
            // "adapter_levelplay_reload_fullscreen_disabled" gives "reload_fullscreen", which is
            // then dropped because it contains "_".
            this
                .filter { it.key.startsWith("adapter_levelplay_") }
                .mapKeys { it.key.removePrefix("adapter_levelplay_").removeSuffix("_disabled") }
                .keys
                .filter { "_" !in it }
                .toSet()
        } else {
            // Null here means "feature off", which is different from an empty set meaning "feature
            // on, nothing to disable".
            null
        }
    }
}
