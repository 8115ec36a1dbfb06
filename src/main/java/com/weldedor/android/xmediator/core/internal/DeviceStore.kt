/*
 * Built from a waterfall policy that it does not keep as a property.
 */
package com.weldedor.android.xmediator.core.internal

class DeviceStore(policy: WaterfallPolicy)
