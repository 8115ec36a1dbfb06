/*
 * An internal class with no parameters or members, visible only within its module.
 */
package com.weldedor.android.xmediator.core.internal

internal class BidConfiguration
