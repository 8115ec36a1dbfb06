/*
 * Takes a waterfall fetcher and mapper and implements WaterfallUseCase, storing neither.
 */
package com.weldedor.android.xmediator.core.internal

class CappingUseCase(fetcher: WaterfallFetcher, mapper: WaterfallMapper) : WaterfallUseCase
