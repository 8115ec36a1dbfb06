/*
 * An AdLoader that keeps its WaterfallAdRequest and exposes the ad format it was given.
 */
package com.weldedor.android.xmediator.core.internal

class WaterfallAdLoader(val request: WaterfallAdRequest, override val format: AdFormat) : AdLoader
