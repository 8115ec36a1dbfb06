package com.weldedor.android.xmediator.core.internal

/**
 * Kind of an instance, named by its string value.
 */
data class InstanceType(val value: String) {
    companion object {
        val MEDIATION = InstanceType("Mediation")
    }
}
