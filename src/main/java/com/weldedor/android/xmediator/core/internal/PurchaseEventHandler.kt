package com.weldedor.android.xmediator.core.internal

/**
 * Handles the purchase-related events that adapters report.
 */
interface PurchaseEventHandler
