package io.didomi.sdk

import androidx.fragment.app.DialogFragment

/** Keeps a notice dialog listening to the UI provider's close requests until released. */
class g7 {
    private var release: (() -> Unit)? = null

    fun a(dialog: DialogFragment, uiProvider: uk) {
        a()
        val close = { dialog.dismiss() }
        uiProvider.addCloseListener(close)
        release = { uiProvider.removeCloseListener(close) }
    }

    /** Stops listening. */
    fun a() {
        release?.invoke()
        release = null
    }
}
