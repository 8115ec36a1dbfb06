package com.drabenex.xmediator.core.api.entities

/**
 * Why an HTTP request gave no usable response.
 */
sealed class HttpError {
    object SocketTimeout : HttpError()
    data class Unexpected(val message: String) : HttpError()
}
