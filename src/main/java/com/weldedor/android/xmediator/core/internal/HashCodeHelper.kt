package com.weldedor.android.xmediator.core.internal

object HashCodeHelper {
    /** Adds value's hash to result, then multiplies by multiplier for the next field. */
    @JvmStatic
    fun accumulate(value: Long, result: Int, multiplier: Int): Int = (result + value.hashCode()) * multiplier
}
