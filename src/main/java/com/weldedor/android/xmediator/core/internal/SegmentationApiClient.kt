/*
 * Takes a SegmentationApi as its only parameter and keeps no property for it.
 */
package com.weldedor.android.xmediator.core.internal

class SegmentationApiClient(api: SegmentationApi)
