package io.didomi.sdk

import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * The TV consent notice's model: its texts and which buttons show, from [notice]; the user's actions
 * are recorded in [consent]. Agreeing or disagreeing closes the notice through [uiProvider].
 * A button's accessibility label is its own text.
 */
class bf(private val notice: NoticeConfig, private val consent: ConsentState, private val uiProvider: uk) {

    /** The notice text and the vendors button's label. */
    class Texts(private val noticeText: String, private val vendorsLabel: String) {
        fun a() = noticeText
        fun b() = vendorsLabel
    }

    /** The notice's logo, null for none. */
    class Logo(logo: Drawable?) : MutableLiveData<Drawable?>(logo) {
        /** Drops the observers that [owner] added. */
        fun a(owner: LifecycleOwner) = removeObservers(owner)
    }

    private val logo = Logo(notice.logo)

    fun J() = notice.agreeLabel != null
    fun K() = notice.disagreeLabel != null
    fun L() = notice.learnMoreLabel != null
    fun M() = notice.vendorsLabel != null
    fun N() = notice.privacyPolicyLabel != null
    fun O() = notice.selectLabel != null

    /** Accessibility label of the agree button, or with false of the disagree button. */
    fun a(agree: Boolean = true) = b(agree)
    fun b(agree: Boolean = true) = (if (agree) notice.agreeLabel else notice.disagreeLabel).orEmpty()
    fun j() = k()
    fun k() = notice.learnMoreLabel.orEmpty()
    fun H() = s()
    fun s() = notice.privacyPolicyLabel.orEmpty()
    fun n() = notice.vendorsHint ?: p().b()
    fun I() = notice.selectLabel.orEmpty()
    fun p() = Texts(notice.text, notice.vendorsLabel.orEmpty())
    fun m() = logo

    /** Agree to all. */
    fun B() = choose(true)

    /** Disagree to all. */
    fun C() = choose(false)

    /** The user opened the preferences. */
    fun D() = consent.record("learn_more")

    /** The user opened the vendors list. */
    fun E() = consent.record("vendors")

    /** The user asked for the privacy policy. */
    fun Q() = consent.record("privacy_policy")

    /** The notice was dismissed. */
    fun P() = consent.record("notice_dismissed")

    private fun choose(agree: Boolean) {
        consent.agreedToAll = agree
        consent.record(if (agree) "agree_to_all" else "disagree_to_all")
        uiProvider.hideNotice()
    }
}
