/*
 * An interface with no members, so implementing it requires nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api

interface DebuggingSuiteInitApi
