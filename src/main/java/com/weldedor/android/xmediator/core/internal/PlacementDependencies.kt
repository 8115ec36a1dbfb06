/*
 * Takes a Context and a WaterfallService as parameters, storing neither as a property.
 */
package com.weldedor.android.xmediator.core.internal

import android.content.Context

class PlacementDependencies(context: Context, waterfallService: WaterfallService)
