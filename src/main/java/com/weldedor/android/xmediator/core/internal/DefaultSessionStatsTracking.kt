/*
 * Implements SessionStatsTracking from a scope, an error handler, a launcher and four more
 * collaborators; with no body, it stores none of them and launches nothing.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

class DefaultSessionStatsTracking(
    scope: CoroutineScope,
    errorHandler: CoroutineErrorHandler,
    launcher: ScopedLauncher,
    requestTracker: RequestTracker,
    statsQuery: StatsQuery,
    preferences: DataStoreStatsPreferences,
    dispatchers: DispatcherProvider,
) : SessionStatsTracking
