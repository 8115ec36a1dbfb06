// Stand-in for the AppLovin SDK's initialization configuration (not the real SDK).
package com.applovin.sdk

data class AppLovinSdkConfiguration(val sdkKey: String, val mediationProvider: String, val pluginVersion: String)
