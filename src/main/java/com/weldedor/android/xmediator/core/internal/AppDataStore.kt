/*
 * Built from a Context, a Preferences DataStore and SessionInfo, and keeps none of them as
 * properties.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class AppDataStore(context: Context, dataStore: DataStore<Preferences>, sessionInfo: SessionInfo)
