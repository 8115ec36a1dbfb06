/*
 * Wraps one string; as a data class, two keys with equal values are equal and hash alike.
 */
package com.weldedor.android.xmediator.core.internal

data class MediationKey(val value: String)
