package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Reads the stored impression settings (JSON) and the circuit breaker flag; both are absent until
 * the backend has sent them.
 */
class ImpressionStore(private val dataStore: DataStore<Preferences>) {
    fun load(): ImpressionSettings? =
        read()[SETTINGS]?.let { Gson().fromJson(it, ImpressionSettings::class.java) }

    fun isCircuitBreakerActive(): Boolean = read()[BREAKER_ACTIVE] ?: false

    private fun read(): Preferences = runBlocking { dataStore.data.first() }

    companion object {
        val SETTINGS = stringPreferencesKey("impression_settings")
        val BREAKER_ACTIVE = booleanPreferencesKey("circuit_breaker_active")
    }
}
