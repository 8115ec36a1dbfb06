package com.weldedor.android.xmediator.core.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * A banner's refresh countdown for one placement. It runs while runWhen last said true and it is
 * not paused; time spent stopped does not count.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RefreshTimer(
    coroutineContext: CoroutineContext,
    val adType: String,
    val placementId: String,
    runWhen: Flow<Boolean>,
) {
    private val scope = CoroutineScope(coroutineContext + SupervisorJob(coroutineContext[Job]))
    private val paused = MutableStateFlow(false)
    private var countdown: Job? = null

    val isRunning: StateFlow<Boolean> =
        runWhen.combine(paused) { allowed, isPaused -> allowed && !isPaused }
            .stateIn(scope, SharingStarted.Eagerly, false)

    fun pause() {
        paused.value = true
    }

    fun resume() {
        paused.value = false
    }

    /**
     * Calls onFinish once the timer has run for seconds in total, counted in 100 ms ticks; a tick
     * cut short by a stop does not count. A new start replaces the previous countdown.
     */
    fun start(seconds: Int, onFinish: () -> Unit) {
        countdown?.cancel()
        countdown = scope.launch {
            var leftMs = seconds * 1000L
            isRunning.transformLatest { running ->
                while (running && leftMs > 0) {
                    delay(100)
                    leftMs -= 100
                }
                if (leftMs <= 0) emit(Unit)
            }.first()
            onFinish()
        }
    }
}
