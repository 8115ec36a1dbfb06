/*
 * A CappingGuard built from a policy and a planner, storing neither of them.
 */
package com.weldedor.android.xmediator.core.internal

class CappingLimiter(policy: CappingPolicy, planner: AdapterPlanner) : CappingGuard
