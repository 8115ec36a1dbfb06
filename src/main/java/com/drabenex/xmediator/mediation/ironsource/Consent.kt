package com.drabenex.xmediator.mediation.ironsource

/** The user's privacy choices from the adapter params; null where the params don't say. */
internal data class Consent(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
) {
    companion object {
        fun createFrom(params: Map<String, Any?>) = Consent(
            params.flag("has_user_consent"),
            params.flag("do_not_sell"),
            params.flag("is_child_directed"),
        )

        private fun Map<String, Any?>.flag(key: String) = this[key]?.toString()?.toBooleanStrictOrNull()
    }
}
