package com.weldedor.android.xmediator.core.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The SDK's settings store, one per process (DataStore allows one instance per file).
 */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(name = "xmediator_settings")
