/*
 * Declares a body-less class whose constructor takes a SessionStatsTracking, kept as no property.
 */
package com.weldedor.android.xmediator.core.internal

class TestSessionSource(tracking: SessionStatsTracking)
