/*
 * A class with no constructor parameters and no members.
 */
package com.weldedor.android.xmediator.core.internal

class AdStateHolder
