package com.weldedor.android.xmediator.core.internal

class EventPayloadMapper(sessionInfo: SessionInfo, deps: PlacementDependencies)
