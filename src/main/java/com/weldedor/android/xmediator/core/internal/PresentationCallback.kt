package com.weldedor.android.xmediator.core.internal

/**
 * Told when a presented ad is shown, fails to show or is dismissed.
 */
interface PresentationCallback
