/*
 * Implements BehavioralStatsReporter with no class body, so it overrides no members.
 */
package com.weldedor.android.xmediator.core.internal

class NoOpBehavioralStatsReporter : BehavioralStatsReporter
