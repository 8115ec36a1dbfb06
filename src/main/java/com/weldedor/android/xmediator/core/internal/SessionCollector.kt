package com.weldedor.android.xmediator.core.internal

/**
 * Follows the app's visibility for [manager]: going to background notes the time; coming back
 * after more than the manager's inactiveTimeout starts a new session, and a shorter stay is
 * added to the current session's offset.
 */
internal class SessionCollector(
    private val manager: SessionManager,
    private val timer: TimeProvider = MonotonicTimeSource(),
) : suspend (AppVisibility) -> Unit {

    override suspend fun invoke(visibility: AppVisibility) {
        when (visibility) {
            AppVisibility.Background -> manager.backgroundTime = timer.now()
            AppVisibility.Foreground -> {
                val wentToBackground = manager.backgroundTime ?: return
                manager.backgroundTime = null
                val backgroundDuration = timer.now() - wentToBackground
                if (backgroundDuration > manager.inactiveTimeout) {
                    manager.startNewSession(backgroundDuration)
                } else {
                    manager.currentSession.offset += backgroundDuration
                }
            }
        }
    }
}
