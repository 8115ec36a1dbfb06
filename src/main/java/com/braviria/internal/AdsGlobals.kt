package com.braviria.internal

import android.os.Handler
import android.os.Looper

/** The main-thread handler that ad results arrive on, and where ad work runs. */
internal object AdsGlobals {
    val handler = Handler(Looper.getMainLooper())

    fun execute(task: Runnable) {
        handler.post(task)
    }
}
