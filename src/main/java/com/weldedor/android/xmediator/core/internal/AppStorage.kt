/*
 * Keeps an installation id in a Preferences DataStore and returns it synchronously.
 */
package com.weldedor.android.xmediator.core.internal

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * App-wide stored values.
 */
class AppStorage(private val dataStore: DataStore<Preferences>) {
    /** This installation's id, made and stored on first use. */
    fun installId(): String = runBlocking {
        // Blocks the calling thread until DataStore answers, and edits only when the id is
        // missing; the check inside edit keeps an id written concurrently, so racing callers get
        // the same value.
        dataStore.data.first()[INSTALL_ID]
            ?: dataStore.edit { if (it[INSTALL_ID] == null) it[INSTALL_ID] = UUID.randomUUID().toString() }[INSTALL_ID]!!
    }

    private companion object {
        /**
         * The stored key name; changing it makes existing installs create a new id.
         */
        val INSTALL_ID = stringPreferencesKey("install_id")
    }
}
