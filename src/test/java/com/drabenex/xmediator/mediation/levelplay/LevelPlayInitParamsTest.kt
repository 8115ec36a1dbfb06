/*
 * Checks how LevelPlayInitParams.createFrom turns a loose map of settings into a typed parameter
 * object. Strings, booleans and numbers are coerced into fields, network-specific
 * "adapter_levelplay_<name>_disabled" keys feed a set of disabled networks, and a null app key is
 * rejected. The parse helper assumes success and unwraps the value.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.ironsource.Consent
import org.junit.Assert.assertEquals
import org.junit.Test

class LevelPlayInitParamsTest {
    private fun parse(params: Map<String, Any?>) = (LevelPlayInitParams.createFrom(params) as Either.Success).value

    @Test
    fun readsEveryKey() {
        val p = parse(mapOf(
            "app_key" to "key", "verbose" to "TRUE", "adapter_levelplay_test_suite" to true, "adapter_user_id" to 42,
            "adapter_levelplay_new_rewarded_api_disabled" to "true", "_pf" to "1.5", "has_user_consent" to "false",
            "adapter_levelplay_adapters_can_be_disabled" to "false", "adapter_levelplay_admob_disabled" to null,
            "adapter_levelplay_user_custom_properties_enabled" to 1, "adapter_user_custom_properties" to mapOf("a" to 1),
            "test" to "true",
        ))
        // Fields are given by position. The Int user id 42 comes back as the string "42", and the
        // price floor string "1.5" comes back as the Double 1.5. The admob key yields
        // setOf("admob") even though its value is null.
        val expected = LevelPlayInitParams(true, "key", "42", true, false, false, false, false, Consent(false, null, null),
            1.5, true, setOf("admob"), mapOf("a" to 1), true)
        assertEquals(expected, p)

        // An empty app key is still accepted. The unparsable floor "cheap" becomes null. Without
        // the enabling flags, the disabled set is null and the custom properties are empty, even
        // though both are supplied here.
        val q = parse(mapOf("app_key" to "", "_pf" to "cheap", "adapter_user_custom_properties" to mapOf("a" to 1),
            "adapter_levelplay_admob_disabled" to true))
        assertEquals(listOf(null, null, emptyMap<String, Any?>()), listOf(q.priceFloor, q.adaptersDisabled, q.userCustomProperties))
        // A null app key is the failing case, and it maps to InvalidConfiguration.
        assertEquals(Either.Error(AdapterLoadError.InvalidConfiguration), LevelPlayInitParams.createFrom(mapOf("app_key" to null)))
    }
}
