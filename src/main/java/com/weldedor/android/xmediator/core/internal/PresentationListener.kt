package com.weldedor.android.xmediator.core.internal

/**
 * The app's listener for a presented ad.
 */
interface PresentationListener
