package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * The log category of the debugging suite.
 */
val Category.Companion.debuggingSuite: Category get() = Category("DEBUGGING-SUITE")
