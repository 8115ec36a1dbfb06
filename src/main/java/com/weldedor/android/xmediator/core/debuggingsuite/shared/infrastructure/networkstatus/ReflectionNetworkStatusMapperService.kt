/*
 * Built from a MapperRegistry and a DispatcherProvider; neither is kept as a property.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.weldedor.android.xmediator.core.internal.DispatcherProvider
import com.weldedor.android.xmediator.core.internal.MapperRegistry

class ReflectionNetworkStatusMapperService(registry: MapperRegistry, dispatchers: DispatcherProvider)
