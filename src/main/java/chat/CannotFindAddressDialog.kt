/*
 * Bottom-sheet dialog that inflates its layout and collects each required child view into a
 * binding. In onViewCreated it wires the close and notify buttons, styles part of the message
 * text, disables the notify button and starts a countdown timer built from the binding. The
 * binding is set in onCreateView and cleared in onDestroyView, which also cancels the timer.
 * onViewCreated must therefore have assigned countDownTimer before onDestroyView reads it.
 */
package chat

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.AddEventBinding
import app.data.TextStyler
import app.ui.dialogs.BaseBottomSheetDialog
import app.dimens.UiUtils
import app.ui2.ActionClickLambda
import app.ui2.ActionCountDownTimer
import app.ui2.ComponentActionLambda
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton

class CannotFindAddressDialog : BaseBottomSheetDialog() {
    companion object {
        const val INDEX: Int = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated wires nothing when it is
     * null.
     */
    var binding: AddEventBinding? = null
    /**
     * Assigned in onViewCreated. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countDownTimer: CountDownTimer

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(
            R.layout.dialog_chat_cannot_find_address,
            group,
            false
        )
        val layout = view as ConstraintLayout
        // lastId follows the lookup in progress so the exception below can name the missing view.
        // For example, if txtText is absent, the message names R.id.txtText.
        var lastId = R.id.guideline300
        val guideline2 = ViewFinder.findChildViewById(view, R.id.guideline300) as Guideline?
        if (guideline2 != null) {
            lastId = R.id.guideline301
            val guideline3 = ViewFinder.findChildViewById(view, R.id.guideline301) as Guideline?
            if (guideline3 != null) {
                lastId = R.id.ivClose
                val closeButton = ViewFinder.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                if (closeButton != null) {
                    lastId = R.id.textView212
                    val textView = ViewFinder.findChildViewById(view, R.id.textView212) as TextView?
                    if (textView != null) {
                        lastId = R.id.txtText
                        val txtText = ViewFinder.findChildViewById(view, R.id.txtText) as TextView?
                        if (txtText != null) {
                            lastId = R.id.view9
                            val separatorView = ViewFinder.findChildViewById<View>(view, R.id.view9)
                            if (separatorView != null) {
                                lastId = R.id.wbtnNotify
                                val notifyButton = ViewFinder.findChildViewById(view, R.id.wbtnNotify) as WebelMainButton?
                                if (notifyButton != null) {
                                    // The root layout fills the first two slots. The found views
                                    // follow in lookup order, and a trailing constant comes last.
                                    val binding = AddEventBinding(
                                        layout,
                                        layout,
                                        guideline2,
                                        guideline3,
                                        closeButton,
                                        textView,
                                        txtText,
                                        separatorView,
                                        notifyButton,
                                        15
                                    )
                                    this.binding = binding
                                    val root = binding.getRoot()
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message gives the full resource name of
        // lastId.
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(lastId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Cancelling here stops the countdown, which holds the binding, from running on after the
        // view is destroyed.
        countDownTimer.cancel()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Both context and binding are checked, so nothing is wired when the fragment has no
        // context or the binding was cleared.
        val context = getContext()
        if (context != null) {
            val binding = binding
            if (binding != null) {
                UiUtils.setOnSafeClickListener(
                    binding.closeButton as WebelCloseButton,
                    ComponentActionLambda(this, 25)
                )
                val notifyButton = binding.mainButton as WebelMainButton
                notifyButton.setSafeOnClickListener(
                    ActionClickLambda(this, 20)
                )
                // The styler starts from the full message string. It registers the span string
                // resource with the RobotoBold14Text style, and applyStyle then writes the result
                // to the message text view.
                val styler = TextStyler(
                    context,
                    binding.messageText as TextView,
                    R.string.cannot_find_address_notify_dialog_text
                )
                styler.addStyledSpan(
                    R.string.cannot_find_address_notify_dialog_text_span,
                    R.style.RobotoBold14Text
                )
                styler.applyStyle()
                (binding.mainButton as WebelMainButton).setEnable(false)
                val timer = ActionCountDownTimer(binding, 0).start()
                // Keeping the started timer lets onDestroyView cancel it.
                countDownTimer = timer
            }
        }
    }
}
