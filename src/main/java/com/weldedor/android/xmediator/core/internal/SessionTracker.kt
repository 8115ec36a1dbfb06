/*
 * Takes a stats store, a segmentation API client and a request builder, storing none as
 * properties.
 */
package com.weldedor.android.xmediator.core.internal

class SessionTracker(store: SessionStatsStore, api: SegmentationApiClient, requestBuilder: SessionRequestBuilder)
