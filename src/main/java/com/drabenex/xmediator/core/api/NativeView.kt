package com.drabenex.xmediator.core.api

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * The app's views a native ad is rendered into; any may be absent.
 */
class NativeView(
    val title: TextView? = null,
    val body: TextView? = null,
    val advertiser: TextView? = null,
    val icon: ImageView? = null,
    val options: ViewGroup? = null,
    val media: ViewGroup? = null,
    val callToAction: TextView? = null,
    val starRating: View? = null,
    val store: TextView? = null,
    val price: TextView? = null,
)
