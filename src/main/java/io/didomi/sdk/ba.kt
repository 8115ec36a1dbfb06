package io.didomi.sdk

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.fragment.app.FragmentActivity

/** The navigation manager: opens the consent preferences from a notice. */
class ba {

    /** Asks the app's consent preferences screen to open at [screen]; without an activity nothing opens. */
    fun a(activity: FragmentActivity?, screen: ke = ke.Purposes) {
        activity ?: return
        val intent = Intent(ACTION_PREFERENCES).setPackage(activity.packageName).putExtra(EXTRA_SCREEN, screen.name)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("No consent preferences screen to open: $e")
        }
    }

    companion object {
        const val ACTION_PREFERENCES = "io.didomi.sdk.action.PREFERENCES"
        const val EXTRA_SCREEN = "screen"
    }
}
