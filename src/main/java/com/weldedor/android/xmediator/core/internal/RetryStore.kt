/*
 * Takes a DefaultCounter as its only parameter, storing no property for it.
 */
package com.weldedor.android.xmediator.core.internal

class RetryStore(counter: DefaultCounter)
