package com.drabenex.xmediator.core.domain.mediation

/** A value an adapter reports: unchanged since last read, or updated to [Updated.value]. */
sealed class MediationAdapterProperty<out T> {
    object Unchanged : MediationAdapterProperty<Nothing>()
    data class Updated<out T>(val value: T) : MediationAdapterProperty<T>()
}
