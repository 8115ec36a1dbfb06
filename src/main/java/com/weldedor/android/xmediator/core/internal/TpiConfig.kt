/*
 * Module-internal data class pairing a name with a parameter map whose values may be null.
 */
package com.weldedor.android.xmediator.core.internal

internal data class TpiConfig(val name: String, val parameters: Map<String, Any?>)
