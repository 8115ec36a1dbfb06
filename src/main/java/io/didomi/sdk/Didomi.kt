package io.didomi.sdk

/** The consent SDK's entry point. */
class Didomi private constructor() {

    /** The user's consent choice and notice actions. */
    val consentState = ConsentState()

    /** Hands the SDK's objects to its screens; null until [initialize]. */
    var component: DidomiComponent? = null
        internal set

    /** Readies the SDK with what its consent notice shows. */
    fun initialize(notice: NoticeConfig) {
        val uiProvider = uk()
        component = DidomiComponent(bf(notice, consentState, uiProvider), uiProvider, ba())
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
