/*
 * Turns result codes posted to this ResultReceiver on the AdsGlobals handler into AdCallback
 * calls. A dismissal is not handled in place but queued as a ReceiverTask through
 * AdsGlobals.execute.
 */
package com.braviria.internal.ads

import android.os.Bundle
import android.os.ResultReceiver
import com.braviria.ads.AptError
import com.braviria.internal.ReceiverTask
import com.braviria.internal.AdsGlobals
import com.braviria.internal.AdCallback

internal abstract class AdResultReceiver(
    val delegate: AdCallback,
) : ResultReceiver(AdsGlobals.handler), AdCallback {

    // Result codes 0 to 3 are dispatched to the callback methods; other codes are ignored.
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        when (resultCode) {
            0 -> onSuccess()
            1 -> onDismiss()
            2 -> onClick()
            // Code 3 needs a bundle holding a serializable AptError under "error"; a null bundle
            // or another type throws here.
            3 -> onError(resultData!!.getSerializable("error") as AptError)
        }
    }

    final override fun onDismiss() {
        AdsGlobals.execute(ReceiverTask(this))
    }
}
