/*
 * Declares suspending calls to load a session, store a placement event and load placement ad data,
 * each returning an untyped result.
 */
package com.weldedor.android.xmediator.core.internal

internal interface AdSessionRepository {
    suspend fun loadSession(): Any?
    suspend fun storeEvent(
        placement: String,
        event: StorageEvent,
    ): Any?
    suspend fun loadAdData(placement: String): Any?
}
