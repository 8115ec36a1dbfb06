/*
 * Takes a Preferences DataStore as its only parameter, keeping no property for it.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class SegmentationDataStore(dataStore: DataStore<Preferences>)
