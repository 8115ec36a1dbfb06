/*
 * Takes a DebugPayloadMapper and a NetworkRepo but stores neither as a property.
 */
package com.weldedor.android.xmediator.core.internal

class DebugEventHandler(mapper: DebugPayloadMapper, networkRepo: NetworkRepo)
