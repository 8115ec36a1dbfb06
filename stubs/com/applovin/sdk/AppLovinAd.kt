// Stand-in for an AppLovin SDK ad (not the real SDK).
package com.applovin.sdk

data class AppLovinAd(val zoneId: String)
