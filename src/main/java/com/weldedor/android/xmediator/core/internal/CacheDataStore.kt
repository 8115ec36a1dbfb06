package com.weldedor.android.xmediator.core.internal

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The SDK's cache store, kept apart from the settings store.
 */
val Context.cacheDataStore: DataStore<Preferences> by preferencesDataStore(name = "xmediator_cache")
