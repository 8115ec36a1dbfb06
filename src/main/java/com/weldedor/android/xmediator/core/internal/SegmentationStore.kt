/*
 * Takes a PurchasesSegmentation as its only parameter, storing no property for it.
 */
package com.weldedor.android.xmediator.core.internal

class SegmentationStore(segmentation: PurchasesSegmentation)
