/*
 * Holds an optional client version, null when not given at construction.
 */
package com.drabenex.xmediator.core.api.entities

data class InitSettings(val clientVersion: String? = null)
