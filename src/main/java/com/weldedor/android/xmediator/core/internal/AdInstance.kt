package com.weldedor.android.xmediator.core.internal

/**
 * The SDK's single instance of one ad format.
 */
internal interface AdInstance
