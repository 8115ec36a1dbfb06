// Stand-in for ironSource's IronLog (not the real SDK): writes to the Android log under the tag
// "IronSource", each line naming the log channel and the method that logged.
package com.ironsource.mediationsdk.logger

import android.util.Log

enum class IronLog {
    ADAPTER_API,
    ADAPTER_CALLBACK;

    fun verbose(message: String = "") {
        Log.v(TAG, line(message))
    }

    fun error(message: String) {
        Log.e(TAG, line(message))
    }

    private fun line(message: String): String {
        val caller = Thread.currentThread().stackTrace
            .firstOrNull { it.className != Thread::class.java.name && it.className != IronLog::class.java.name }
        return "$name ${caller?.className?.substringAfterLast('.')}.${caller?.methodName}: $message"
    }

    private companion object {
        const val TAG = "IronSource"
    }
}
