/*
 * Declares a LastSessionStats implementation built on a SessionStatsStore; it adds no members.
 */
package com.weldedor.android.xmediator.core.internal

class StatsQuery(dao: SessionStatsStore) : LastSessionStats
