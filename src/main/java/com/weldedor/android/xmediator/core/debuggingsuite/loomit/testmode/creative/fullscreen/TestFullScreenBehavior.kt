/*
 * Simulates a fullscreen test ad. It either reports a configured show failure at once, or waits an
 * optional delay, starts a test activity and schedules fake lifecycle callbacks on a main-thread
 * coroutine scope. Every timing and error setting is copied from TestLoadParams at construction.
 * Listeners are fetched from the providers each time a callback fires, so after destroy cancels
 * the scope and clears the providers, no pending fake reaches a listener.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handles the overall mechanism to display a fullscreen test ad.
 *
 * Listeners are obtained through the adapter listener and reward listener providers,
 * which are released on [destroy].
 **/
internal class TestFullScreenBehavior(
    private val params: TestLoadParams,
    private val context: Context,
    adapterShowListenerProvider: () -> AdapterShowListener,
    rewardListenerProvider: () -> RewardListener,
    private val adType: AdType,
) {

    /**
     * Nullable so that destroy can drop the providers; every later use goes through a safe call
     * and does nothing once they are null.
     */
    private var adapterShowListenerProvider: (() -> AdapterShowListener)? = adapterShowListenerProvider
    private var rewardListenerProvider: (() -> RewardListener)? = rewardListenerProvider
    /**
     * Set in openActivity from the intent extra. closeFake uses it to finish only the activity of
     * this session.
     */
    private var sessionId: String? = null

    private val openTime: Long? = params.openTime
    private val showTime: Long? = params.showTime
    private val impressionTime: Long? = params.impressionTime
    private val clickTime: Long? = params.clickTime
    private val closeTime: Long? = params.closeTime
    private val rewardTime: Long? = params.rewardTime
    private val exceptionTime: Long? = params.exceptionTime
    private val presentErrorCode = params.presentErrorCode
    private val presentErrorName = params.presentErrorName
    private val developMode: Boolean = params.developMode

    /**
     * Main dispatcher, so the activity start and all fake callbacks run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun destroy() {
        scope.cancel()
        adapterShowListenerProvider = null
        rewardListenerProvider = null
    }

    fun show() {
        // Fails only when an error code or a non-blank error name is set and the format filter
        // matches. For example, "Interstitial, rewarded" matches when adType.value is "rewarded",
        // because entries are trimmed and lowercased. A null or blank filter matches every ad
        // type.
        val shouldFail = (presentErrorCode != null || !presentErrorName.isNullOrBlank()) &&
            run {
                val adFormats = params.presentErrorAdFormat
                adFormats.isNullOrBlank() || adFormats
                    .split(",")
                    .map { it.trim().lowercase() }
                    .contains(adType.value.lowercase())
            }
        if (shouldFail) {
            adapterShowListenerProvider?.invoke()?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    presentErrorCode,
                    presentErrorName
                )
            )
            return
        }
        // The fakes are children launched after openActivity, so each delay counts from the
        // activity start, not from the show call.
        scope.launch {
            delay(openTime ?: 0L)
            openActivity()
            if (developMode) {
                launch { impressionFake() }
                launch { showFake() }
                launch { clickFake() }
                if (adType == AdType.REWARDED) {
                    launch { rewardFake() }
                }
                launch { closeFake() }
                launch { exceptionFake() }
            }
        }
    }

    private fun openActivity() {
        val adapterShowListener = adapterShowListenerProvider?.invoke()
        // Only rewarded ads pass a reward listener to the activity.
        val rewardListener = if (adType == AdType.REWARDED) rewardListenerProvider?.invoke() else null
        with(TestFullscreenActivity.newTestFullscreenActivity(context, params, adapterShowListener, rewardListener)) {
            sessionId = getStringExtra("com.weldedor.extra.SESSION_ID")
            context.startActivity(this)
        }
    }

    private suspend fun showFake() {
        // A null time returns before the delay, so that event never fires.
        delay(showTime ?: return)
        adapterShowListenerProvider?.invoke()?.onShowed()
    }

    private suspend fun impressionFake() {
        delay(impressionTime ?: return)
        adapterShowListenerProvider?.invoke()?.onNetworkImpression()
    }

    private suspend fun clickFake() {
        delay(clickTime ?: return)
        adapterShowListenerProvider?.invoke()?.onClicked()
    }

    private suspend fun closeFake() {
        // The dismissal is reported before the activity is finished.
        delay(closeTime ?: return)
        adapterShowListenerProvider?.invoke()?.onDismissed()

        // Finish the test activity of this session
        sessionId?.let {
            TestFullscreenActivity.finishActivity(it)
        }
    }

    private suspend fun rewardFake() {
        delay(rewardTime ?: return)
        rewardListenerProvider?.invoke()?.onEarnReward()
    }

    /**
     * Throws a fake exception on the Main thread once [exceptionTime] has elapsed.
     */
    private suspend fun exceptionFake() {
        // The scope has no exception handler, so this failure cancels the scope's job, and with it
        // any sibling fakes that have not fired yet.
        delay(exceptionTime ?: return)
        withContext(Dispatchers.Main) {
            throw Exception("Test Mode Fake exception")
        }
    }
}
