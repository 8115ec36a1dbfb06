package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * Names ad types in events, and holds the capping settings events are checked against.
 */
object EventTypeMapper {
    @Volatile
    var cappingSettings = CappingSettings(dailyCap = 0)

    fun map(adType: AdType): String = adType.value
}
