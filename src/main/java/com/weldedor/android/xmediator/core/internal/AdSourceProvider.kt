package com.weldedor.android.xmediator.core.internal

/**
 * Where an ad instance gets its ads from.
 */
internal interface AdSourceProvider
