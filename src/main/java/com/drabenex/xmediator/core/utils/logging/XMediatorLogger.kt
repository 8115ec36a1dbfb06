package com.drabenex.xmediator.core.utils.logging

import android.util.Log

/**
 * The SDK's logger: writes each message to the Android log under its category's tag.
 * Messages are built only when logged.
 */
object XMediatorLogger {
    private val defaultCategory = Category("XMEDIATOR")

    fun debug(category: Category = defaultCategory, message: () -> String) = log(Level.DEBUG, category, message)
    fun info(category: Category = defaultCategory, message: () -> String) = log(Level.INFO, category, message)
    fun warning(category: Category = defaultCategory, message: () -> String) = log(Level.WARNING, category, message)
    fun error(category: Category = defaultCategory, message: () -> String) = log(Level.ERROR, category, message)

    fun log(level: Level, category: Category = defaultCategory, message: () -> String) {
        Log.println(level.priority, category.name, message())
    }
}
