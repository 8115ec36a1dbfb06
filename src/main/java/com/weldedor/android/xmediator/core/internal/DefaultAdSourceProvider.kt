/*
 * A stateless singleton AdSourceProvider with no members of its own.
 */
package com.weldedor.android.xmediator.core.internal

internal object DefaultAdSourceProvider : AdSourceProvider
