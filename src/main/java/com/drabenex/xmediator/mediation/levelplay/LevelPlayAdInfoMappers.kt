package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdBlockedInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.impression.LevelPlayImpressionData

/** eCPM (USD per thousand) from the ad's per-impression revenue; null when the revenue is unknown. */
internal fun LevelPlayAdInfo.getEcpm(): Double? = revenue?.let { it * 1000 }

internal fun Double?.toExtrasMap(): Map<String, Any?> = if (this == null) emptyMap() else mapOf("ecpm" to this)

/** An ad lacking its auction id or network can't be tracked; unless validation is disabled it is invalid. */
internal fun LevelPlayAdInfo.isInvalid(): Boolean =
    !LevelPlayToggles.invalidAdValidationDisabled && (auctionId.isBlank() || adNetwork.isBlank())

internal fun LevelPlayImpressionData.toAdapterImpressionInfo() = AdapterImpressionInfo(networkName = adNetwork, revenue = revenue)

internal fun AdQualityAdBlockedInfo.toAdapterExpirationInfo() = AdapterExpirationInfo("Blocked by AdQuality: $reason")
