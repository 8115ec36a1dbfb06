package com.drabenex.xmediator.mediation.applovin.internal

/** An AppLovin ad zone. */
@JvmInline
internal value class ZoneId(val value: String)
