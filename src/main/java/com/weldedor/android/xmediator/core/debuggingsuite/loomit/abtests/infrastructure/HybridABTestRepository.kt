/*
 * Takes a Preferences DataStore as its only input and does not store it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class HybridABTestRepository(dataStore: DataStore<Preferences>)
