/*
 * Takes a RequestSequence and dispatchers, keeping neither as a property.
 */
package com.weldedor.android.xmediator.core.internal

class RequestTracker(sequence: RequestSequence, dispatchers: DispatcherProvider)
