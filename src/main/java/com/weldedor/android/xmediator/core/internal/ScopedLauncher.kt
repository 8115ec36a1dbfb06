/*
 * Takes a coroutine scope and dispatchers, keeping neither as a property.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

class ScopedLauncher(scope: CoroutineScope, dispatchers: DispatcherProvider)
