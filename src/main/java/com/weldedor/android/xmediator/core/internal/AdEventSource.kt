package com.weldedor.android.xmediator.core.internal

/**
 * A source of ad events.
 */
internal interface AdEventSource
