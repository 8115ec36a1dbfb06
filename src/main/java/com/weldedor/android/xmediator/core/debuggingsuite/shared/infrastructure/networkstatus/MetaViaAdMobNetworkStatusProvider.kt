/*
 * Takes a DispatcherProvider as its only input and does not store it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.internal.DispatcherProvider

class MetaViaAdMobNetworkStatusProvider(dispatchers: DispatcherProvider)
