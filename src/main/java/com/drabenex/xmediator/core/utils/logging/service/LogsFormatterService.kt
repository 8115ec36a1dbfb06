package com.drabenex.xmediator.core.utils.logging.service

import android.os.Build
import com.drabenex.xmediator.core.utils.logging.Level
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats log lines from a pattern whose placeholders {timestamp} (UTC, ISO 8601; now when the
 * message has none), {level}, {tag} and {message} are replaced, and, once [init] has run, {device}
 * and {os}.
 */
class LogsFormatterService {

    @Volatile
    private var deviceFields: Map<String, String> = emptyMap()

    suspend fun init() {
        deviceFields = mapOf(
            "{device}" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "{os}" to "Android ${Build.VERSION.RELEASE}",
        )
    }

    fun format(pattern: String, timestamp: Long?, level: Level, tag: String, message: String): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val fields = deviceFields + mapOf(
            "{timestamp}" to dateFormat.format(Date(timestamp ?: System.currentTimeMillis())),
            "{level}" to level.name,
            "{tag}" to tag,
        )
        // The message goes in last, so placeholders inside it stay as written.
        return fields.entries.fold(pattern) { line, (key, value) -> line.replace(key, value) }
            .replace("{message}", message)
    }
}
