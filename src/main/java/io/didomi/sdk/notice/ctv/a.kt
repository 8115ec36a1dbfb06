/*
 * Shows a consent notice as a dialog on TV-style screens. In onAttach the fragment asks the Didomi
 * component to fill its injected fields. The dialog it builds cannot be closed with the back key
 * or by touching outside it. onViewCreated then sets up each button, the notice text and the focus
 * from the model's flags. While the view is at least STARTED, it collects changes in
 * touch-exploration state to decide which view gets focus. The nullable binding is shared by all
 * of these steps, and onDestroyView clears it, so any work that arrives late finds no view and
 * does nothing. A host activity that implements the nested interface is called back after dismiss
 * and after a privacy-policy click.
 */
package io.didomi.sdk.notice.ctv

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import io.didomi.sdk.Didomi
import io.didomi.sdk.Log
import io.didomi.sdk.R
import io.didomi.sdk.ba
import io.didomi.sdk.bf
import io.didomi.sdk.c
import io.didomi.sdk.e3
import io.didomi.sdk.g7
import io.didomi.sdk.h1
import io.didomi.sdk.he
import io.didomi.sdk.k8
import io.didomi.sdk.ke
import io.didomi.sdk.km
import io.didomi.sdk.uk

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The fragment needs the Didomi component to be present when it attaches; otherwise its injected
 * fields stay unset and onViewCreated dismisses it at once.
 */
class a : DialogFragment() {

    /**
     * Callbacks for the hosting activity, both reached through a safe cast: e() runs after each
     * dismiss, and a() runs after a privacy-policy click. A host that does not implement this
     * interface gets neither call.
     */
    interface a {
        fun e()
        fun a()
    }

    @Inject
    internal lateinit var model: bf

    @Inject
    internal lateinit var uiProvider: uk

    @Inject
    internal lateinit var navigationManager: ba

    /**
     * Set only between onCreateView and onDestroyView, and every use goes through a null check.
     */
    private var binding: e3? = null
    /**
     * Tied to the view rather than the fragment: it is registered in onViewCreated and released in
     * onDestroyView.
     */
    private val closeRequestListener = g7()

    private val agreeClickListener = View.OnClickListener {
        model.B()
    }
    private val disagreeClickListener = View.OnClickListener {
        model.C()
    }
    /**
     * The model is called first, and then navigation receives the current activity, which is
     * nullable and may be null if the fragment is detached.
     */
    private val learnMoreClickListener = View.OnClickListener {
        model.D()
        navigationManager.a(activity)
    }
    private val privacyPolicyClickListener = View.OnClickListener {
        model.Q()
        (activity as? a)?.a()
    }
    private val vendorsClickListener = View.OnClickListener {
        model.E()
        navigationManager.a(activity, ke.Vendors)
    }

    /**
     * Both the host callback and the model call run after the dialog closes. The isInitialized
     * guard matters because onViewCreated calls dismiss() when injection did not happen, and
     * reading an unset lateinit would throw.
     */
    override fun dismiss() {
        super.dismiss()
        (activity as? a)?.e()
        if (::model.isInitialized) {
            model.P()
        }
    }

    override fun onAttach(context: Context) {
        // If component is null, the safe call skips injection and the lateinit fields stay unset,
        // which later isInitialized checks handle.
        Didomi.getInstance().component?.a(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Didomi_Theme_TVDialog).apply {
            // Neither the back key nor a touch outside the dialog closes the notice.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        // The window gets a transparent background wrapped in an InsetDrawable with zero insets,
        // so only the inflated layout is drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT).let {
            InsetDrawable(it, 0, 0, 0, 0)
        })
        isCancelable = false // DialogFragment sets its own flag on the dialog after this returns

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to container here, because DialogFragment adds the returned
        // root to the dialog itself.
        val binding = e3.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases g7 and the observers on model.m() tied to this view, then drops the binding.
        // Posted or collected callbacks then find binding null and do nothing.
        closeRequestListener.a()
        if (::model.isInitialized) {
            model.m().a(viewLifecycleOwner)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::model.isInitialized) {
            // SDK is not fully initialized, impossible to display the notice at this stage
            Log.w("Didomi SDK is not correctly initialized, notice cannot be displayed")
            dismiss()
            return
        }
        // setupSelectText() runs first because it picks which view takes default focus before the buttons are
        // configured.
        setupSelectText()
        setupDisagreeButton()
        setupAgreeButton()
        setupLearnMoreButton()
        setupPrivacyPolicyButton()
        // The value from p() supplies both the notice body and the vendors button label.
        model.p().let {
            setupNoticeText(it.a())
            setupVendorsButton(it.b())
        }

        binding?.apply {
            // The links row is visible when at least one of its buttons is visible, using the same
            // N() and M() checks as the privacy and vendors setup methods.
            layoutCtvNoticeLinks.visibility = if (model.N() || model.M()) View.VISIBLE else View.GONE
            k8.a(imageCtvNoticeLogo, viewLifecycleOwner, model.m())
        }
        closeRequestListener.a(this, uiProvider)
        // Collection starts each time the view lifecycle reaches STARTED and is cancelled when it
        // falls below that state, so it restarts when the screen returns.
        h1.a(requireContext()).let { accessibilityManager ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        c.a(accessibilityManager)
                            .collect(::handleTouchExplorationStateChange)
                    }
                }
            }
        }
    }

    /**
     * The button setups share one pattern: if the model flag is false, the button is hidden and
     * gets no listener; otherwise km.a is applied, then the listener, label and visibility are
     * set.
     */
    private fun setupAgreeButton() {
        binding?.buttonCtvNoticeAgree?.let { button ->
            if (model.J()) {
                km.a(button, model.a())
                button.setOnClickListener(agreeClickListener)
                button.text = model.b()
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }
    }

    /**
     * The same calls as the agree button, except that false is passed to a() and b().
     */
    private fun setupDisagreeButton() {
        binding?.buttonCtvNoticeDisagree?.let { button ->
            if (model.K()) {
                km.a(button, model.a(false))
                button.setOnClickListener(disagreeClickListener)
                button.text = model.b(false)
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }
    }

    private fun setupLearnMoreButton() {
        binding?.buttonCtvNoticeLearnMore?.let { button ->
            if (model.L()) {
                km.a(button, model.j())
                button.setOnClickListener(learnMoreClickListener)
                button.text = model.k()
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }
    }

    private fun setupPrivacyPolicyButton() {
        binding?.buttonCtvNoticePrivacy?.let { button ->
            if (model.N()) {
                km.a(button, model.H())
                button.setOnClickListener(privacyPolicyClickListener)
                button.text = model.s()
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }
    }

    /**
     * Unlike the other buttons, the label comes from the caller, and it is passed to km.a together
     * with model.n().
     */
    private fun setupVendorsButton(vendorsLabel: String) {
        binding?.buttonCtvNoticeVendors?.let { button ->
            if (model.M()) {
                km.a(button, vendorsLabel, model.n())
                button.setOnClickListener(vendorsClickListener)
                button.text = vendorsLabel
                button.visibility = View.VISIBLE
            } else {
                button.visibility = View.GONE
            }
        }
    }

    /**
     * When O() is true, the select text takes default focus on API 26 and above. After it first
     * loses focus it disables itself, stops being focusable and hides from accessibility, so focus
     * cannot come back to it. When O() is false, the agree button becomes focusable and takes
     * default focus instead.
     */
    private fun setupSelectText() {
        binding?.apply {
            textCtvNoticeSelect?.run {
                if (model.O()) {
                    visibility = View.VISIBLE
                    isClickable = false
                    isLongClickable = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        isFocusedByDefault = true
                    }
                    setOnFocusChangeListener { view, hasFocus ->
                        if (!hasFocus) {
                            view.run {
                                isEnabled = false
                                isFocusable = false
                                importantForAccessibility =
                                    View.IMPORTANT_FOR_ACCESSIBILITY_NO
                            }
                        }
                    }
                    text = model.I()
                } else {
                    visibility = View.GONE
                    buttonCtvNoticeAgree?.run {
                        // El botón de aceptar recibe el foco por defecto
                        isFocusable = true
                        isFocusableInTouchMode = true
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            isFocusedByDefault = true
                        }
                    }
                }
            }
        }
    }

    private fun setupNoticeText(noticeText: String) {
        // he.n runs first and its result is trimmed before he.a; the final text is also used as
        // the select text's content description, so both views carry the same words.
        val cleanedHtml = he.a(he.n(noticeText).trim())

        binding?.textCtvNotice?.let {
            // This reserves 300 dp of screen height for the rest of the dialog; for example, a
            // 1080 px tall screen at density 2.0 gives a maxHeight of 1080 - 600 = 480 px.
            it.maxHeight = it.resources.displayMetrics.heightPixels -
                (300 * it.resources.displayMetrics.density).toInt()
            it.text = cleanedHtml

            // Text shrinks uniformly from 14 down to 3 in steps of 1.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(it, 3, 14, 1, TypedValue.COMPLEX_UNIT_SP)
        }

        binding?.textCtvNoticeSelect?.contentDescription = cleanedHtml
    }

    /**
     * Returns null when the view or the privacy button is absent, and otherwise whether focus
     * moved; a hidden button does not take focus, so the result is false when N() is false.
     */
    fun d(): Boolean? {
        return binding?.buttonCtvNoticePrivacy?.requestFocus()
    }

    private fun handleTouchExplorationStateChange(
        isTouchExploration: Boolean
    ) {
        // Returns early when the view has already been destroyed.
        val binding = this.binding ?: return

        // El texto del aviso, en caso de aparecer tiene
        // que pasar a ser focusable (e interactivo)
        if (model.O()) {
            binding.textCtvNoticeSelect.apply {
                isEnabled = true
                isFocusable = true
                visibility = View.VISIBLE
            }

            binding.textCtvNoticeSelect.post {
                // TalkBack attached
                if (isTouchExploration) {
                    km.a(binding.textCtvNoticeSelect)
                } else {
                    binding.textCtvNoticeSelect.requestFocus()
                }
            }
        } else {
            binding.textCtvNoticeSelect.apply {
                visibility = View.GONE
            }

            /**
             * Si el usuario no está navegando (sin touch exploration),
             * hay que redirigirlo al botón "Aceptar"
             */
            if (isTouchExploration.not()) {
                // Without touch exploration, focus is posted to the agree button; with it, focus
                // goes to the root view instead.
                binding.buttonCtvNoticeAgree.run {
                    post {
                        requestFocus()
                    }
                }
            } else {
                /**
                 * Se redirige el foco a la raíz del DialogFragment
                 */
                binding.root.run {
                    post {
                        requestFocus()
                    }
                }
            }
        }
    }

    companion object
}
