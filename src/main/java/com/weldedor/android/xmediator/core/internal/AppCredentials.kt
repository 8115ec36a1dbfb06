/*
 * A data class whose equality covers all five fields, the adapterVersions map included.
 */
package com.weldedor.android.xmediator.core.internal

data class AppCredentials(
    val appKey: String,
    val packageName: String,
    val versionName: String,
    val clientVersion: String?,
    val adapterVersions: Map<String, String>,
)
