package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Shows the fullscreen test creative of one session. In develop mode TestFullScreenBehavior fires
 * the events on a timeline; otherwise the user's taps do: the creative clicks, the close button
 * rewards (rewarded only) and dismisses.
 */
internal class TestFullscreenActivity : Activity() {
    private class Session(
        val params: TestLoadParams,
        val showListener: AdapterShowListener?,
        val rewardListener: RewardListener?,
    ) {
        @Volatile var activity: Activity? = null
    }

    private var sessionId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent.getStringExtra(EXTRA_SESSION_ID)
        // A session already finished (or unknown) closes at once.
        val session = id?.let { sessions[it] } ?: return finish()
        sessionId = id
        session.activity = this
        val userEvents = !session.params.developMode
        setContentView(FrameLayout(this).apply {
            addView(TextView(context).apply {
                text = "XMediator test ad"
                gravity = Gravity.CENTER
                setOnClickListener { if (userEvents) session.showListener?.onClicked() }
            })
            addView(Button(context).apply {
                text = "Close"
                setOnClickListener {
                    if (userEvents) {
                        session.rewardListener?.onEarnReward()
                        session.showListener?.onDismissed()
                    }
                    finish()
                }
            }, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP or Gravity.END))
        })
        if (userEvents) {
            session.showListener?.onShowed()
            session.showListener?.onNetworkImpression()
        }
    }

    override fun onDestroy() {
        sessionId?.let { sessions.remove(it) }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_SESSION_ID = "com.weldedor.extra.SESSION_ID"
        private val sessions = ConcurrentHashMap<String, Session>()

        /** Registers a new session and returns the intent that shows it, its id in [EXTRA_SESSION_ID]. */
        fun newTestFullscreenActivity(
            context: Context,
            params: TestLoadParams,
            showListener: AdapterShowListener?,
            rewardListener: RewardListener?,
        ): Intent {
            val id = UUID.randomUUID().toString()
            sessions[id] = Session(params, showListener, rewardListener)
            return Intent(context, TestFullscreenActivity::class.java)
                .putExtra(EXTRA_SESSION_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        /** Ends the session and finishes its activity, or makes it finish as soon as it starts. */
        fun finishActivity(sessionId: String) {
            sessions.remove(sessionId)?.activity?.finish()
        }
    }
}
