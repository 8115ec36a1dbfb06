/*
 * Initializes the LevelPlay SDK once per process and remembers which app key succeeded. initialize
 * parses the settings map, then initLevelPlay runs the shared SDK init check and applies toggles,
 * consent, impression tracking and the test suite. It then suspends until the LevelPlay callback
 * reports success or failure. Segments are configured only after a successful init. The only
 * mutable state is lastAppKey, which isInitialized reads to tell apart a first init, a repeat with
 * the same key, and a conflicting key.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import java.lang.ref.WeakReference

internal object LevelPlayInitializer {

    /**
     * This is written only in onInitSuccess and is never cleared. After a failed init it stays as
     * it was, so a retry is still allowed.
     */
    private var lastAppKey: String? = null
    /**
     * With no stored key the result is false. If the stored key is "k1", asking with "k1" gives
     * true and asking with "k2" gives a ReInitialization error.
     */
    fun isInitialized(initParams: LevelPlayInitParams): Either<AdapterLoadError, Boolean> {
        return when (lastAppKey) {
            null -> success(false)
            initParams.appKey -> success(true)
            else -> error(AdapterLoadError.ReInitialization)
        }
    }

    /**
     * A parse failure, meaning no app key, returns before any SDK calls are made.
     */
    suspend fun initialize(params: Map<String, Any?>, ref: WeakReference<Activity>, context: Context): Either<AdapterLoadError, Unit> {
        return when (val initParams = LevelPlayInitParams.createFrom(params)) {
            is Either.Error -> error(initParams.error)
            is Either.Success -> initLevelPlay(initParams.value, ref, context)
        }
    }

    fun updateUserId(userId: String) {
        XMediatorLogger.debug(debugCategory) { "Updating user id to: $userId" }
        LevelPlay.setDynamicUserId(userId)
    }

    private suspend fun initLevelPlay(
        params: LevelPlayInitParams,
        ref: WeakReference<Activity>,
        context: Context
    ): Either<AdapterLoadError, Unit> {
        // If this check fails, the method returns before any toggles, consent or listeners are
        // applied.
        val checkResult = IronSourceSdkInitChecker.checkInit(LevelPlayInitializer::class.java)
        if (checkResult is Either.Error) {
            return error(checkResult.error)
        }
        XMediatorLogger.info(debugCategory) { "Initializing SDK with params: $params" }
        // This must come before setTestSuite, which reads
        // LevelPlayToggles.enableIntegrationTestSuite.
        LevelPlayToggles.readFrom(params, context)
        // Consent is applied before LevelPlay.init so that the SDK sees it from the start.
        LevelPlayConsentUtils.setupConsentBeforeInit(params.consent)
        LevelPlayImpressionDataHandler.register()
        setTestSuite(context)
        return when (val initResult = initializeLevelPlaySdk(context, params, ref)) {
            is Either.Error -> error(initResult.error)
            is Either.Success -> {
                // Segment data is pushed only after the SDK has reported a successful init.
                LevelPlaySegmentSetter.configure(params.userCustomProperties)
                success(initResult.value)
            }
        }
    }

    /**
     * wrapCallback suspends until the listener resumes cont, which turns the callback API into a
     * suspend result. Adapters are disabled first, before init starts.
     */
    private suspend fun initializeLevelPlaySdk(
        context: Context,
        params: LevelPlayInitParams,
        ref: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> = wrapCallback { cont ->
        disableAdapters(params)
        // The Activity is used if it is still alive. Otherwise the method falls back to the plain
        // Context.
        initializeSdk(ref.get() ?: context, params.appKey, params.userId, cont)
    }

    private fun initializeSdk(
        context: Context,
        appKey: String,
        userId: String?,
        continuation: SafeContinuation<Either<AdapterLoadError, Unit>>
    ) {
        val request = LevelPlayInitRequest.Builder(appKey)
        // The user id is applied in two ways: set dynamically, and passed in the init request.
        userId?.let {
            LevelPlay.setDynamicUserId(userId)
            request.withUserId(userId)
        }
        LevelPlay.init(context, request.build(), object : LevelPlayInitListener {
            override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                // Recording the key before resuming means that anything resumed by this result
                // already sees isInitialized return true.
                lastAppKey = appKey
                XMediatorLogger.info(Category.levelPlay) { "LevelPlay SDK initialized with appKey: $appKey" }
                continuation.resume(success(Unit))
            }

            override fun onInitFailed(error: LevelPlayInitError) {
                XMediatorLogger.error(Category.levelPlay) { "LevelPlay SDK failed to initialize: $error" }
                // Every SDK failure reason is reduced to the single Initialization error. The SDK
                // error itself appears only in the log.
                continuation.resume(error(AdapterLoadError.Initialization))
            }
        })
    }

    private fun setTestSuite(context: Context) {
        if (LevelPlayToggles.enableIntegrationTestSuite) {
            LevelPlay.validateIntegration(context)
            LevelPlay.setMetaData("is_test_suite", "enable")
        }
    }

    private fun disableAdapters(params: LevelPlayInitParams) {
        // createFrom builds adaptersDisabled only when this flag is true, so in practice the null
        // check is reached only with a set.
        if (params.adaptersCanBeDisabled) {
            params.adaptersDisabled?.let { adapters ->
                XMediatorLogger.debug(Category.levelPlay) { "disabling adapters: $adapters" }
                AdapterDisabler.disableAdapters(adapters)
            }
        }
    }
}
