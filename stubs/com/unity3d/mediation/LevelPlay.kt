// Stand-in for the LevelPlay SDK's entry point (not the real SDK). It keeps what it is given; init
// completes when a run calls completeInitSuccess/completeInitFailure, and reportImpression hands
// impression data to every registered impression listener.
package com.unity3d.mediation

import android.content.Context
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener
import com.unity3d.mediation.segment.LevelPlaySegment
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object LevelPlay {
    var dynamicUserId: String? = null; private set
    var consent: Boolean? = null; private set
    var segment: LevelPlaySegment? = null; private set
    var integrationValidated = false; private set
    var testSuiteLaunched = false; private set
    var initRequest: LevelPlayInitRequest? = null; private set
    val metaData = mutableMapOf<String, String>()
    val networkData = mutableMapOf<String, JSONObject>()
    private var initListener: LevelPlayInitListener? = null
    private val impressionListeners = CopyOnWriteArrayList<LevelPlayImpressionDataListener>()

    @JvmStatic fun init(context: Context, request: LevelPlayInitRequest, listener: LevelPlayInitListener) {
        initRequest = request
        initListener = listener
    }
    @JvmStatic fun setDynamicUserId(userId: String): Boolean { dynamicUserId = userId; return true }
    @JvmStatic fun setConsent(hasConsent: Boolean) { consent = hasConsent }
    @JvmStatic fun setMetaData(key: String, value: String) { metaData[key] = value }
    @JvmStatic fun setNetworkData(networkKey: String, data: JSONObject) { networkData[networkKey] = data }
    @JvmStatic fun setSegment(segment: LevelPlaySegment) { this.segment = segment }
    @JvmStatic fun validateIntegration(context: Context) { integrationValidated = true }
    @JvmStatic fun launchTestSuite(context: Context) { testSuiteLaunched = true }
    @JvmStatic fun addImpressionDataListener(listener: LevelPlayImpressionDataListener) { impressionListeners += listener }
    @JvmStatic fun removeImpressionDataListener(listener: LevelPlayImpressionDataListener) { impressionListeners -= listener }

    /** Run side: the pending init succeeds. */
    fun completeInitSuccess() = initListener?.onInitSuccess(LevelPlayConfiguration(initRequest?.appKey))
    /** Run side: the pending init fails. */
    fun completeInitFailure(error: LevelPlayInitError) = initListener?.onInitFailed(error)
    /** Run side: an impression happened. */
    fun reportImpression(data: LevelPlayImpressionData) = impressionListeners.forEach { it.onImpressionSuccess(data) }
}
