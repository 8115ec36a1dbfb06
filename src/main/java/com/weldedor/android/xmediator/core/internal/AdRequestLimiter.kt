/*
 * Takes a DefaultCounter and an AppCacheStore, and stores neither of them.
 */
package com.weldedor.android.xmediator.core.internal

class AdRequestLimiter(counter: DefaultCounter, cacheStore: AppCacheStore)
