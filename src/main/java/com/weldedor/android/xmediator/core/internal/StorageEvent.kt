package com.weldedor.android.xmediator.core.internal

/**
 * An event stored per placement by AdSessionRepository.
 */
interface StorageEvent
