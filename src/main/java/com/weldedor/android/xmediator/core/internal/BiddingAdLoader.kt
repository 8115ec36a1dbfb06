/*
 * An AdLoader whose format is the one passed in, kept as a property beside its plan.
 */
package com.weldedor.android.xmediator.core.internal

class BiddingAdLoader(val plan: BiddingPlan, override val format: AdFormat, dispatchers: DispatcherProvider) : AdLoader
