/*
 * Takes an initial count but has no property or method that holds it.
 */
package com.weldedor.android.xmediator.core.internal

class DefaultCounter(initial: Int)
