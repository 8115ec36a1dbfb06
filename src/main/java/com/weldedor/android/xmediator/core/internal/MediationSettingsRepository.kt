/*
 * Takes an API, a PlacementInit and an EventSink, keeping none of them as properties.
 */
package com.weldedor.android.xmediator.core.internal

class MediationSettingsRepository(api: MediationApi, placementInit: PlacementInit, eventSink: EventSink)
