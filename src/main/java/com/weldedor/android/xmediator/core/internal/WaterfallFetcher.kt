/*
 * Body-less class taking a WaterfallApi, two RetryPolicy values, for retry and backoff, and a
 * RequestTracker.
 */
package com.weldedor.android.xmediator.core.internal

class WaterfallFetcher(api: WaterfallApi, retryPolicy: RetryPolicy, backoffPolicy: RetryPolicy, requestTracker: RequestTracker)
