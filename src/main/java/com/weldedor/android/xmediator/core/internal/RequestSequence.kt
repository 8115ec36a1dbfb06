/*
 * Takes a CurrentTimeProvider as its only parameter, storing no property for it.
 */
package com.weldedor.android.xmediator.core.internal

class RequestSequence(timeProvider: CurrentTimeProvider)
