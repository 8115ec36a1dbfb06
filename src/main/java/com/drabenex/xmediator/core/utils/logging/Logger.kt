package com.drabenex.xmediator.core.utils.logging

/**
 * A destination for log messages.
 */
interface Logger {
    suspend fun init()
    fun log(timestamp: Long?, tag: String, level: Level, message: String)
    fun cancel()
}
