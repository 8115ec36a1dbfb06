package com.drabenex.xmediator.core.utils.logging

import android.util.Log

/**
 * Log levels, from the least to the most severe, with their android.util.Log priority.
 */
enum class Level(val priority: Int) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARNING(Log.WARN),
    ERROR(Log.ERROR),
}
