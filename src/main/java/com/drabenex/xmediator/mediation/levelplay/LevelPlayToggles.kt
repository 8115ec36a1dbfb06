package com.drabenex.xmediator.mediation.levelplay

import android.content.Context

/** Adapter switches read from the init params, for the code that runs after init. */
internal object LevelPlayToggles {
    var enableIntegrationTestSuite = false; private set
    var invalidAdValidationDisabled = false; private set

    fun readFrom(params: LevelPlayInitParams, context: Context) {
        enableIntegrationTestSuite = params.enableIntegrationTestSuite
        invalidAdValidationDisabled = params.invalidAdValidationDisabled
    }
}
