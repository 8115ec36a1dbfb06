package com.drabenex.xmediator.core.api.entities

/**
 * Key-value properties the app attaches to a request.
 */
class CustomProperties(val values: Map<String, Any?>)
