/*
 * Implements PurchaseEventHandler from a scope, the segmentation and both trackers, keeping none
 * of them as properties.
 */
package com.weldedor.android.xmediator.core.internal

import kotlinx.coroutines.CoroutineScope

class DefaultPurchaseEventHandler(
    scope: CoroutineScope,
    purchasesSegmentation: PurchasesSegmentation,
    adOpportunityTracker: AdOpportunityTracker,
    appEventTracker: AppEventTracker,
) : PurchaseEventHandler
