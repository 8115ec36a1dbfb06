package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

/** The process-wide AdQuality service the adapters monitor their ads with. */
object AdQualityServiceProvider {
    val service = AdQualityService()
}
