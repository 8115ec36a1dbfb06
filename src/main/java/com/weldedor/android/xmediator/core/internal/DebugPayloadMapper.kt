/*
 * Takes session info and placement dependencies, keeping neither as a property.
 */
package com.weldedor.android.xmediator.core.internal

class DebugPayloadMapper(sessionInfo: SessionInfo, deps: PlacementDependencies)
