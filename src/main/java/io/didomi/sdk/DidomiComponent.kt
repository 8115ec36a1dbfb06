package io.didomi.sdk

/** Sets the SDK objects that a screen's @Inject fields ask for. */
class DidomiComponent(private val model: bf, private val uiProvider: uk, private val navigationManager: ba) {

    fun a(fragment: io.didomi.sdk.notice.ctv.a) {
        fragment.model = model
        fragment.uiProvider = uiProvider
        fragment.navigationManager = navigationManager
    }
}
