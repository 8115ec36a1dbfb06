package com.weldedor.android.xmediator.core.internal

/**
 * The ping endpoint's reply.
 */
class PingResponse
