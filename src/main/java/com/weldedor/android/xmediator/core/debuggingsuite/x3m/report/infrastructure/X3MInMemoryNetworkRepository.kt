/*
 * A class with no constructor parameters and no members.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure

class X3MInMemoryNetworkRepository
