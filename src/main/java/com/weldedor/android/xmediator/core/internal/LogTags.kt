package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.utils.logging.Category

internal object LogTags {
    val purchase = Category("PURCHASE")
    val SESSION = Category("SESSION")
}
