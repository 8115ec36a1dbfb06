package com.weldedor.android.xmediator.core.internal

import android.view.ViewGroup

/**
 * The view a banner is shown in.
 */
class BannerContainer(val view: ViewGroup)
