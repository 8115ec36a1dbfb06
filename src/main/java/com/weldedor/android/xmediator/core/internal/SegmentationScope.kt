/*
 * Takes a stats tracker, a scope, an error handler, a launcher and dispatchers, keeping none as
 * properties.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

class SegmentationScope(
    tracker: SessionStatsTracker,
    scope: CoroutineScope,
    errorHandler: CoroutineErrorHandler,
    launcher: ScopedLauncher,
    dispatchers: DispatcherProvider,
)
