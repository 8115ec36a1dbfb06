/*
 * Takes an AdType and an AdExpirationSource, and stores neither of them.
 */
package com.weldedor.android.xmediator.core.internal

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class AdTypeExpiration(adType: AdType, source: AdExpirationSource)
