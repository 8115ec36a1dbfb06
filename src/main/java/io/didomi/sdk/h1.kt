package io.didomi.sdk

import android.content.Context
import android.view.accessibility.AccessibilityManager

/** System services the SDK's screens use. */
object h1 {
    fun a(context: Context): AccessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
}
