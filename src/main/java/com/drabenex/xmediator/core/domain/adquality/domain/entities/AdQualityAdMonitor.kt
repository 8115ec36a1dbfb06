package com.drabenex.xmediator.core.domain.adquality.domain.entities

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/**
 * Watches one ad. [start] wraps the ad's listener: its callbacks pass through until the ad is
 * blocked, and are dropped after that. A blocked ad can no longer be shown.
 */
class AdQualityAdMonitor(val info: AdQualityAdInfo) {
    private var monitorListener: AdQualityAdMonitorListener? = null
    @Volatile private var blockedInfo: AdQualityAdBlockedInfo? = null

    /** Returns a listener implementing the same interfaces as [adListener], to hand to the ad. */
    fun start(adListener: Any, monitorListener: AdQualityAdMonitorListener): Any {
        this.monitorListener = monitorListener
        val type = adListener.javaClass
        return Proxy.newProxyInstance(type.classLoader, type.interfaces) { _, method, args ->
            if (method.declaringClass != Any::class.java && blockedInfo != null) return@newProxyInstance null
            try {
                method.invoke(adListener, *(args ?: emptyArray()))
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
    }

    fun canShow(): Boolean = blockedInfo == null

    /** Blocks the ad (once) and tells the monitor listener why. */
    fun block(blockedInfo: AdQualityAdBlockedInfo) {
        if (this.blockedInfo != null) return
        this.blockedInfo = blockedInfo
        monitorListener?.onAdBlocked(info, blockedInfo)
    }
}
