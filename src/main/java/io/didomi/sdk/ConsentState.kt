package io.didomi.sdk

/** The SDK's consent state: the user's choice on the notice and the notice actions, oldest first. */
class ConsentState {
    /** true after "agree to all", false after "disagree to all", null while the user has not chosen. */
    var agreedToAll: Boolean? = null
        internal set

    private val recorded = mutableListOf<String>()
    val actions: List<String> get() = recorded.toList()

    internal fun record(action: String) {
        recorded += action
    }
}
