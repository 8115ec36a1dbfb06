package com.drabenex.xmediator.core.domain.native_

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * What is done to a component the ad left empty: CLEAR empties it, HIDE keeps its space, GONE
 * frees it.
 */
enum class NativeComponentAction { CLEAR, HIDE, GONE }

/**
 * Applies action to view; a null view is skipped.
 */
internal fun applyNativeAction(action: NativeComponentAction, view: View?) {
    when (action) {
        NativeComponentAction.CLEAR -> when (view) {
            is TextView -> view.text = ""
            is ImageView -> view.setImageDrawable(null)
            is ViewGroup -> view.removeAllViews()
            else -> Unit
        }
        NativeComponentAction.HIDE -> view?.visibility = View.INVISIBLE
        NativeComponentAction.GONE -> view?.visibility = View.GONE
    }
}
