/*
 * Takes a ReflectionNetworkStatusMapperService, a possibly empty list of
 * MetaViaAdMobNetworkStatusProvider and dispatchers, and keeps none of them as properties.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.internal.DispatcherProvider

class CacheNetworkStatusMapperService(
    reflection: ReflectionNetworkStatusMapperService,
    providers: List<MetaViaAdMobNetworkStatusProvider>,
    dispatchers: DispatcherProvider,
)
