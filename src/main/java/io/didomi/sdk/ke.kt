package io.didomi.sdk

/** The consent preferences' screens. */
enum class ke {
    Purposes,
    Vendors
}
