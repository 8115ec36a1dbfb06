package com.braviria.internal

import com.braviria.ads.AptError

/** What an ad tells its caller. */
internal interface AdCallback {
    fun onSuccess()
    fun onDismiss()
    fun onClick()
    fun onError(error: AptError)
}
