/*
 * The CappingStrategy built from a segmentation scope, a policy and impression events, storing
 * none of them.
 */
package com.weldedor.android.xmediator.core.internal

class DefaultCappingStrategy(scope: SegmentationScope, policy: CappingPolicy, impressionEvents: ImpressionDatabaseEvents) : CappingStrategy
