/*
 * Takes a lazy expiration events source as its only parameter, storing no property for it.
 */
package com.weldedor.android.xmediator.core.internal

class RetrieverRoot(source: LazyExpirationEventsSource)
