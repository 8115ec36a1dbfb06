/*
 * Takes an app cache store and a request limiter, storing neither as a property.
 */
package com.weldedor.android.xmediator.core.internal

class PlacementTracker(cacheStore: AppCacheStore, limiter: AdRequestLimiter)
