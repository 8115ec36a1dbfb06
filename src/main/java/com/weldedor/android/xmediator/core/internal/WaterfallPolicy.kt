/*
 * Declares a body-less class constructed from an AppStorage and a RetryStore.
 */
package com.weldedor.android.xmediator.core.internal

class WaterfallPolicy(storage: AppStorage, retryStore: RetryStore)
