package io.didomi.sdk

import android.graphics.drawable.Drawable

/**
 * What the TV consent notice shows. [text] is HTML. A button shows only when its label is given;
 * [vendorsHint] tells screen readers what the vendors button opens. Without a [logo] the notice
 * shows a placeholder.
 */
class NoticeConfig(
    val text: String,
    val agreeLabel: String? = null,
    val disagreeLabel: String? = null,
    val learnMoreLabel: String? = null,
    val privacyPolicyLabel: String? = null,
    val vendorsLabel: String? = null,
    val vendorsHint: String? = null,
    val selectLabel: String? = null,
    val logo: Drawable? = null,
)
