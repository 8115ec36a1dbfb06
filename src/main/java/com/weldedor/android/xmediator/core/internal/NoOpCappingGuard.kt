/*
 * A single shared CappingGuard instance whose empty body overrides no members.
 */
package com.weldedor.android.xmediator.core.internal

object NoOpCappingGuard : CappingGuard
