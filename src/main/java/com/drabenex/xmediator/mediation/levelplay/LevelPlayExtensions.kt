package com.drabenex.xmediator.mediation.levelplay

import android.content.Context
import com.unity3d.mediation.LevelPlay

// The LevelPlay tools the debugging suite opens by reflection (DeveloperSettingsHelper).
fun validateIntegration(context: Context) = LevelPlay.validateIntegration(context)

fun openIntegrationTestSuite(context: Context) = LevelPlay.launchTestSuite(context)
