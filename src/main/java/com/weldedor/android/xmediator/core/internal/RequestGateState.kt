/*
 * Declares RequestGateState, a class with no members or constructor parameters.
 */
package com.weldedor.android.xmediator.core.internal

class RequestGateState
