/*
 * Renders a native ad through the renderer's adapter and mounts it into a container. On success,
 * each Unavailable option whose component the adapter did not supply has its action applied to the
 * matching field of the NativeView. The adapter's native ad view is then added to the container,
 * and the adapter view is returned. On failure, the adapter error is mapped to a
 * NativeRenderError, sent to the renderer's error tracker and returned as an error.
 */
package com.weldedor.android.xmediator.core.internal

import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.api.NativeView
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.native_.NativeAdapterView
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.native_.NativeComponentAction
import com.drabenex.xmediator.core.domain.native_.NativeOption
import com.drabenex.xmediator.core.domain.native_.NativeRenderError
import com.drabenex.xmediator.core.domain.native_.applyNativeAction
import com.drabenex.xmediator.core.domain.native_.toRenderErrorEvent

internal class RenderNativeAdCoroutine(
    private val renderer: NativeAdRenderer,
    private val view: NativeView,
    private val placementId: String,
    private val options: List<NativeOption>,
    private val container: ViewGroup,
) {

    suspend fun run(): Either<NativeRenderError, NativeAdapterView> {
        return when (val result = renderer.adapter.render(view, placementId)) {
            is Either.Success -> {
                val adapterView = result.value
                val availableComponents = adapterView.availableComponents

                // Options run in list order, so several options for one component are all applied
                // and the last visibility change stays.
                options.forEach { option ->
                    when (option) {
                        is NativeOption.Unavailable -> {
                            val action = option.action
                            val component = option.component

                            // Only components the adapter left out are touched; available ones
                            // keep what the adapter rendered. Example: with options for
                            // TITLE_LABEL and ICON_IMAGE_VIEW and only TITLE_LABEL available, just
                            // the icon action runs.
                            if (component !in availableComponents) {
                                when (component) {
                                    NativeComponent.TITLE_LABEL -> applyNativeAction(action, view.title)
                                    NativeComponent.BODY_LABEL -> applyNativeAction(action, view.body)
                                    NativeComponent.ADVERTISER_LABEL -> applyNativeAction(action, view.advertiser)

                                    // CLEAR drops the icon's drawable, HIDE makes it INVISIBLE so
                                    // it keeps its layout space, GONE removes it from layout; a
                                    // null icon is skipped.
                                    NativeComponent.ICON_IMAGE_VIEW -> {
                                        val icon = view.icon
                                        when (action) {
                                            NativeComponentAction.CLEAR -> icon?.setImageDrawable(null)
                                            NativeComponentAction.HIDE -> {
                                                icon?.visibility = View.INVISIBLE
                                            }
                                            NativeComponentAction.GONE -> {
                                                icon?.visibility = View.GONE
                                            }
                                        }
                                    }
                                    NativeComponent.OPTIONS_VIEW -> applyNativeAction(action, view.options)
                                    NativeComponent.MEDIA_VIEW -> applyNativeAction(action, view.media)
                                    // CLEAR empties the button text, HIDE and GONE change its
                                    // visibility as for the icon; a null button is skipped.
                                    NativeComponent.CALL_TO_ACTION_BUTTON -> {
                                        val callToAction = view.callToAction
                                        when (action) {
                                            NativeComponentAction.CLEAR -> {
                                                callToAction?.text = ""
                                            }
                                            NativeComponentAction.HIDE -> {
                                                callToAction?.visibility = View.INVISIBLE
                                            }
                                            NativeComponentAction.GONE -> {
                                                callToAction?.visibility = View.GONE
                                            }
                                        }
                                    }
                                    NativeComponent.STAR_RATING_VIEW -> applyNativeAction(action, view.starRating)
                                    NativeComponent.STORE_LABEL -> applyNativeAction(action, view.store)
                                    NativeComponent.PRICE_LABEL -> applyNativeAction(action, view.price)
                                    // The ad badge gets no action even when the adapter did not
                                    // supply it.
                                    NativeComponent.AD_BADGE -> Unit
                                }
                            }
                        }
                    }
                }

                // Added only after all actions have run; MATCH_PARENT in both directions makes the
                // native ad view fill the container, which gains one child per successful run.
                container.addView(
                    adapterView.nativeAdView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                success(adapterView)
            }

            is Either.Error -> {
                // Precondition: the adapter reports failures as AdapterShowError; any other type
                // would make this cast throw ClassCastException.
                val adapterError = result.error as AdapterShowError
                // Blocked maps to Blocked, and ShowFailed keeps the adapter's error code.
                val xmError = when (adapterError) {
                    is AdapterShowError.Blocked -> NativeRenderError.Blocked
                    is AdapterShowError.ShowFailed -> NativeRenderError.ShowFailed(adapterError.errorCode)
                }
                // Tracked before returning, so each failed call produces exactly one render error
                // event.
                renderer.errorTracker.track(
                    toRenderErrorEvent(xmError)
                )
                error(xmError)
            }
        }
    }
}
