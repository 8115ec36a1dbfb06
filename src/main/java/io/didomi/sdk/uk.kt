package io.didomi.sdk

/** The SDK's UI provider: asks the open consent notices to close. */
class uk {
    private val closeListeners = mutableListOf<() -> Unit>()

    internal fun addCloseListener(listener: () -> Unit) {
        closeListeners += listener
    }

    internal fun removeCloseListener(listener: () -> Unit) {
        closeListeners -= listener
    }

    /** Closes every open notice. */
    fun hideNotice() {
        closeListeners.toList().forEach { it() }
    }
}
