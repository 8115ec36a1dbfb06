package io.didomi.sdk

import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner

/** Shows the notice's logo, following the model's logo while [owner] is active; a placeholder without one. */
object k8 {
    fun a(view: ImageView, owner: LifecycleOwner, logo: bf.Logo) {
        logo.observe(owner) { drawable ->
            if (drawable != null) view.setImageDrawable(drawable) else view.setImageResource(R.drawable.didomi_logo_placeholder)
        }
    }
}
