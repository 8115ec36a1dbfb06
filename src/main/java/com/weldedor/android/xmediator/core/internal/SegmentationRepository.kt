/*
 * Takes the waterfall service, a Preferences DataStore, a request tracker and dispatchers, and
 * stores none of them as properties.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class SegmentationRepository(
    waterfallService: WaterfallService,
    dataStore: DataStore<Preferences>,
    requestTracker: RequestTracker,
    dispatchers: DispatcherProvider,
)
