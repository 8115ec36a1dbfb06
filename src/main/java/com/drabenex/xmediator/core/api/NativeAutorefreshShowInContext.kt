/*
 * Switches to the main coroutine context before showing an autorefreshed native ad, since the show
 * changes views.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.native_.NativeAd
import com.weldedor.android.xmediator.core.internal.NativeRenderRequest
import kotlinx.coroutines.withContext

private suspend fun Native.showAutorefreshInContext(
    ad: NativeAd,
    billable: NativeRenderRequest,
    listener: Native.AutorefreshListener,
) = withContext(coroutineContexts.main) {
    showAutorefreshAd(ad, billable, listener)
}
