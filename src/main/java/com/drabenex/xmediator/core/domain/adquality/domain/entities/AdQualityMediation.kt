package com.drabenex.xmediator.core.domain.adquality.domain.entities

/** The mediation SDK that serves a monitored ad. */
enum class AdQualityMediation {
    LEVELPLAY,
}
