/*
 * Takes a RequestTracker as its only input and does not store it.
 */
package com.weldedor.android.xmediator.core.internal

class AdExpirationSource(requestTracker: RequestTracker)
