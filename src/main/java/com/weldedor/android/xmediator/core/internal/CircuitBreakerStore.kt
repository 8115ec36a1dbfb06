/*
 * Built from a placement matcher that it does not keep as a property.
 */
package com.weldedor.android.xmediator.core.internal

class CircuitBreakerStore(matcher: PlacementMatcher)
