package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Tracks user sessions, starting a new session id after the app has spent too long in background.
 *
 * Listeners in [listeners] are notified each time a new session starts.
 *
 * @property dependencies Provides new session ids and session start times
 * @param contextProvider Provides the coroutine context used to collect app events
 */
internal class SessionManager(
    private val dependencies: SessionDependencies,
    contextProvider: ContextProvider
) : SessionProvider {

    private val clock: TimeProvider = SystemTimeSource()
    private val elapsedTimer: TimeProvider = MonotonicTimeSource()

    val listeners = mutableSetOf<SessionListener>()

    var inactiveTimeout: Duration = 30.minutes
    /**
     * Created at construction, so getSessionId always has an id before any background event.
     */
    var currentSession = SessionState(dependencies.sessionIdProvider.newId(), dependencies.timeSource.now())
        private set
    var backgroundTime: Duration? = null

    init {
        val eventFlow = EventFlow()
        // SupervisorJob keeps a failure in one child from cancelling the scope itself.
        val scope = CoroutineScope(SupervisorJob() + contextProvider.context.value)
        eventFlow.events
            .onEach(SessionCollector(this))
            .launchIn(scope)
    }

    override fun getSessionId(): String {
        return currentSession.id
    }

    fun createSnapshot(): SessionSnapshot {
        val id = currentSession.id
        val sessionStartTime = currentSession.startTime
        val currentSessionOffset = currentSession.offset
        // Example: now 100 s, start 40 s, offset 10 s gives rawElapsedTime 60 s and elapsedTime 50
        // s.
        val currentElapsedTimeWithOffset = elapsedTimer.now() - sessionStartTime
        return SessionSnapshot(
            id = id,
            startTime = sessionStartTime,
            elapsedTime = currentElapsedTimeWithOffset - currentSessionOffset,
            rawElapsedTime = currentElapsedTimeWithOffset,
        )
    }

    /**
     * The state is replaced before listeners run, so getSessionId inside onNewSession already
     * returns the new id.
     */
    fun startNewSession(backgroundDuration: Duration) {
        currentSession = SessionState(dependencies.sessionIdProvider.newId(), dependencies.timeSource.now())
        XMediatorLogger.info(LogTags.SESSION) { describeNewSession(backgroundDuration) }
        listeners.forEach(SessionListener::onNewSession)
    }

    private fun describeNewSession(backgroundDuration: Duration): String {
        return "New session ${currentSession.id} after spending $backgroundDuration in background. Inactive time is $inactiveTimeout "
    }
}
