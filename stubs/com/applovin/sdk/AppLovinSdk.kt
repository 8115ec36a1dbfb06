// Stand-in for the AppLovin SDK's entry point (not the real SDK): one per process, as the real one.
// It keeps the configuration it is given; initialization completes when a run calls completeInitialization.
package com.applovin.sdk

import android.content.Context

object AppLovinSdk {
    var configuration: AppLovinSdkConfiguration? = null; private set
    var isInitialized = false; private set
    val adService = AppLovinAdService()
    private var listener: SdkInitializationListener? = null

    fun initialize(context: Context, configuration: AppLovinSdkConfiguration, listener: SdkInitializationListener) {
        this.configuration = configuration
        this.listener = listener
    }

    /** Run side: the pending initialization finishes. */
    fun completeInitialization() {
        isInitialized = true
        listener?.onSdkInitialized()
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized()
    }
}
