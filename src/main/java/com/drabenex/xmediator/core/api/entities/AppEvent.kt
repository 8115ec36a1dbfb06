/*
 * An app event: a name plus string parameters, empty by default.
 */
package com.drabenex.xmediator.core.api.entities

data class AppEvent(val name: String, val parameters: Map<String, String> = emptyMap())
