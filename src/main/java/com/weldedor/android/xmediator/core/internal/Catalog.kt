package com.weldedor.android.xmediator.core.internal

/**
 * The ad formats the SDK offers, each with its settings.
 */
internal class Catalog(val entries: List<Entry>) {
    data class Entry(val key: AdFormat, val settings: Settings?)

    /** limit: how many ads of the format are held at once; null for the default. */
    data class Settings(val limit: Int?)

    companion object {
        /** The catalog in effect; empty until one is set. */
        @Volatile
        var current: Catalog = Catalog(emptyList())
    }
}
