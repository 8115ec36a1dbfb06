package com.drabenex.xmediator.core.domain.banner

/** Banner sizes in dp. */
enum class BannerSize(val width: Int, val height: Int) {
    PHONE(320, 50),
    TABLET(728, 90),
    MREC(300, 250),
}
