package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Where remote logs go ([url], with [token]) and which messages do: those at [minLevel] or above
 * whose tag is in [tags] (every tag when null), their text cut to [maxMessageLength] when set and
 * formatted with [pattern].
 */
data class RemoteLoggerConfiguration(
    val url: String?,
    val token: String?,
    val pattern: String,
    val minLevel: Level = Level.DEBUG,
    val tags: Set<String>? = null,
    val maxMessageLength: Int? = null,
) {
    fun allows(tag: String, level: Level): Boolean =
        level >= minLevel && (tags == null || tag in tags)
}
