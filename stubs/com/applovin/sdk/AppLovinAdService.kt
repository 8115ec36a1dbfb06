// Stand-in for the AppLovin SDK's ad service (not the real SDK). It keeps each zone's load
// listener and each shown ad's event listener and container; a run answers a load with
// deliverAd/failLoad and reaches a shown ad's callbacks through eventListener(zoneId).
package com.applovin.sdk

import android.content.Context
import android.view.ViewGroup

class AppLovinAdService {
    private val loads = mutableMapOf<String, AdLoadListener>()
    private val events = mutableMapOf<String, AdEventListener>()
    val containers = mutableMapOf<String, ViewGroup?>()

    fun loadNextAdForZoneId(zoneId: String, listener: AdLoadListener) { loads[zoneId] = listener }

    fun showAd(context: Context, ad: AppLovinAd, container: ViewGroup?, listener: AdEventListener) {
        events[ad.zoneId] = listener
        containers[ad.zoneId] = container
    }

    /** Run side: the zone's pending load gets an ad. */
    fun deliverAd(zoneId: String) = loads.remove(zoneId)?.adReceived(AppLovinAd(zoneId))
    /** Run side: the zone's pending load fails. */
    fun failLoad(zoneId: String, errorCode: Int) = loads.remove(zoneId)?.failedToReceiveAd(errorCode)
    fun eventListener(zoneId: String): AdEventListener? = events[zoneId]

    interface AdLoadListener {
        fun adReceived(ad: AppLovinAd)
        fun failedToReceiveAd(errorCode: Int)
    }

    interface AdEventListener {
        fun adDisplayed(ad: AppLovinAd)
        fun adDisplayFailed(ad: AppLovinAd, errorCode: Int)
        fun adClicked(ad: AppLovinAd)
        fun adHidden(ad: AppLovinAd)
        fun userRewardVerified(ad: AppLovinAd) {}
    }
}
