/*
 * Takes a preferences DataStore and a Gson instance, keeping neither as a property.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.google.gson.Gson

class DataStoreStatsPreferences(dataStore: DataStore<Preferences>, gson: Gson)
