package com.weldedor.android.xmediator.core.internal

import android.content.Context

class ImageLoader(context: Context)
