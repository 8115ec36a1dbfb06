package com.drabenex.xmediator.core.domain.native_

/**
 * Why a native ad could not be rendered.
 */
sealed class NativeRenderError {
    object Blocked : NativeRenderError()
    data class ShowFailed(val adapterCode: Int?) : NativeRenderError()

    /** The tracked form of a render error. */
    data class Event(val reason: String, val adapterCode: Int?)
}

internal fun toRenderErrorEvent(error: NativeRenderError): NativeRenderError.Event = when (error) {
    NativeRenderError.Blocked -> NativeRenderError.Event("blocked", null)
    is NativeRenderError.ShowFailed -> NativeRenderError.Event("show_failed", error.adapterCode)
}
