/*
 * Takes a RetrieverRoot as its only parameter and keeps no property for it.
 */
package com.weldedor.android.xmediator.core.internal

class RetrieverStatsMapper(retrieverRoot: RetrieverRoot)
