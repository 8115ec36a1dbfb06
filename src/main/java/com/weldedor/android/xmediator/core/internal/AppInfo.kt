/*
 * A serializable pair of app key and version; kotlinx.serialization encodes both properties by
 * name.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class AppInfo(val appKey: String, val version: String)
