/*
 * Takes an initial attempt number as an Int, which is not stored as a property.
 */
package com.weldedor.android.xmediator.core.internal

class RetryPolicy(initialAttempt: Int)
