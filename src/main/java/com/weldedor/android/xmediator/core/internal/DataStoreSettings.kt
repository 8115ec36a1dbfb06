/*
 * Wraps a preferences DataStore in a blocking get and put of strings, turning each key name into a
 * string preference key.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * String settings kept in DataStore, read and written synchronously.
 */
class DataStoreSettings(private val dataStore: DataStore<Preferences>) {
    /**
     * runBlocking holds the calling thread until the store's current snapshot arrives; a key never
     * written gives null.
     */
    fun getString(key: String): String? = runBlocking { dataStore.data.first()[stringPreferencesKey(key)] }

    fun putString(key: String, value: String) {
        // Returns only after edit has committed, so a getString that follows sees the value.
        runBlocking { dataStore.edit { it[stringPreferencesKey(key)] = value } }
    }
}
