package com.braviria.internal

import com.braviria.internal.ads.AdResultReceiver

/** Tells the receiver's delegate that the ad was dismissed. */
internal class ReceiverTask(private val receiver: AdResultReceiver) : Runnable {
    override fun run() {
        receiver.delegate.onDismiss()
    }
}
