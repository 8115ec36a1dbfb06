/*
 * Checks what the test expects from showing an instance of a in a FragmentActivity under
 * Robolectric: its texts, hidden views and logo, where its buttons lead, and that it goes away
 * when Didomi.getInstance() has no component. Host appends to a list from e and a, so the test can
 * see which of them are called. Both tests use the process-wide Didomi instance, so each sets the
 * state it needs first. The main looper is idled after showing and after clicking so that posted
 * work runs.
 */
package io.didomi.sdk.notice.ctv

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.NoticeConfig
import io.didomi.sdk.R
import io.didomi.sdk.ba
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CtvNoticeDialogTest {

    class Host : FragmentActivity(), a.a {
        val calls = mutableListOf<String>()
        override fun e() { calls += "dismissed" }
        override fun a() { calls += "privacy policy" }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun showsNoticeAndRoutesClicks() {
        // The notice text is HTML. The expected text has the tags removed, the entity turned into
        // a plain space and nothing trailing.
        Didomi.getInstance().initialize(
            NoticeConfig(
                "<p>We use&nbsp;cookies.</p>", agreeLabel = "Agree", disagreeLabel = "Disagree",
                learnMoreLabel = "Learn more", vendorsLabel = "Our partners"
            )
        )
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val dialog = a()
        dialog.show(host.supportFragmentManager, "notice")
        idle()
        val root = dialog.requireView()
        fun text(id: Int): TextView = root.findViewById(id)!!
        assertEquals("We use cookies.", text(R.id.text_ctv_notice).text.toString())
        assertEquals(listOf("Agree", "Disagree", "Learn more", "Our partners"),
            listOf(R.id.button_ctv_notice_agree, R.id.button_ctv_notice_disagree, R.id.button_ctv_notice_learn_more,
                R.id.button_ctv_notice_vendors).map { text(it).text.toString() })
        // The privacy button and the select text are expected to be hidden with this config.
        assertEquals(View.GONE, text(R.id.button_ctv_notice_privacy).visibility)
        assertEquals(View.GONE, text(R.id.text_ctv_notice_select).visibility)
        assertNotNull(root.findViewById<ImageView>(R.id.image_ctv_notice_logo)!!.drawable)
        assertFalse(shadowOf(dialog.requireDialog()).isCancelable)

        text(R.id.button_ctv_notice_vendors).performClick()
        // The vendors button starts an activity whose screen extra is Vendors.
        assertEquals("Vendors", shadowOf(host).nextStartedActivity.getStringExtra(ba.EXTRA_SCREEN))
        text(R.id.button_ctv_notice_agree).performClick()
        idle()

        val consent = Didomi.getInstance().consentState
        assertEquals(true, consent.agreedToAll)
        // Agreeing records agree_to_all and notice_dismissed after the earlier vendors action. It
        // also calls the host's e once and removes the instance, and the host's a is never called.
        assertEquals(listOf("vendors", "agree_to_all", "notice_dismissed"), consent.actions.takeLast(3))
        assertEquals(listOf("dismissed"), host.calls)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun dismissesItselfWithoutSdkComponent() {
        // With the component cleared, Didomi.getInstance() counts as not initialized, whatever an
        // earlier test set.
        Didomi.getInstance().component = null
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = a()
        dialog.show(host.supportFragmentManager, "notice")
        idle()
        assertFalse(dialog.isAdded)
        assertTrue(ShadowLog.getLogsForTag("Didomi").any { it.msg.contains("not correctly initialized") })
    }
}
