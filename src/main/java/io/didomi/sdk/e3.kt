/*
 * Binds the TV notice layout's views: inflate inflates didomi_fragment_tv_notice and hands the
 * result to the private constructor, which looks every view up by id at once.
 * ViewCompat.requireViewById throws IllegalArgumentException for an id it cannot find, so a layout
 * lacking any of these views fails at inflation, not when the view is first used.
 */
package io.didomi.sdk

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat

/** The views of the TV notice layout, didomi_fragment_tv_notice. */
class e3 private constructor(val root: View) {
    /** The row holding the privacy policy and vendors buttons. */
    val layoutCtvNoticeLinks: View = ViewCompat.requireViewById(root, R.id.layout_ctv_notice_links)
    val imageCtvNoticeLogo: ImageView = ViewCompat.requireViewById(root, R.id.image_ctv_notice_logo)
    val buttonCtvNoticeAgree: Button = ViewCompat.requireViewById(root, R.id.button_ctv_notice_agree)
    val buttonCtvNoticeDisagree: Button = ViewCompat.requireViewById(root, R.id.button_ctv_notice_disagree)
    val buttonCtvNoticeLearnMore: Button = ViewCompat.requireViewById(root, R.id.button_ctv_notice_learn_more)
    val buttonCtvNoticeVendors: Button = ViewCompat.requireViewById(root, R.id.button_ctv_notice_vendors)
    val buttonCtvNoticePrivacy: Button = ViewCompat.requireViewById(root, R.id.button_ctv_notice_privacy)
    val textCtvNotice: TextView = ViewCompat.requireViewById(root, R.id.text_ctv_notice)
    val textCtvNoticeSelect: TextView = ViewCompat.requireViewById(root, R.id.text_ctv_notice_select)

    companion object {
        // With attachToParent true and a parent given, LayoutInflater returns the parent, so root
        // is the parent and the lookups search it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): e3 =
            e3(inflater.inflate(R.layout.didomi_fragment_tv_notice, parent, attachToParent))
    }
}
