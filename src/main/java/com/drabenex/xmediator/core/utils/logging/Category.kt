package com.drabenex.xmediator.core.utils.logging

/**
 * A log category: the tag its messages are written under.
 */
@JvmInline
value class Category(val name: String) {
    override fun toString(): String = name

    companion object {
        val banner = Category("BANNER")
        val tpi = Category("TPI")
        val purchases = Category("PURCHASES")
        val initialization = Category("INITIALIZATION")
        val levelPlay = Category("LEVELPLAY")

        /** The tag string a category built from name carries, for Java callers. */
        @JvmStatic
        fun constructor_impl(name: String): String = Category(name).name
    }
}
