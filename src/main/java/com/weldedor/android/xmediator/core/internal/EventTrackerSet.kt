package com.weldedor.android.xmediator.core.internal

import android.content.Context

class EventTrackerSet(context: Context, networkRepo: NetworkRepo, mapper: EventPayloadMapper)
