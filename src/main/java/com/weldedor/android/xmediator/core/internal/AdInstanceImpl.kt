package com.weldedor.android.xmediator.core.internal

/**
 * The instance of format, of kind identifier, holding at most limit ads from sourceProvider.
 */
internal data class AdInstanceImpl(
    val identifier: InstanceType,
    val limit: Int,
    val format: AdFormat,
    val sourceProvider: AdSourceProvider,
) : AdInstance
