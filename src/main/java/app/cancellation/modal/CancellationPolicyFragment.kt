/*
 * Shows a full-screen dialog with the cancellation policy text. onCreateView inflates the layout,
 * looks up every required child by id and packs the kept ones into a LevelUpBinding; it throws if
 * any lookup fails. onViewCreated then reads that binding to make the close button dismiss the
 * dialog and to render txtText with a bold passage. onDestroyView clears the binding, so it is
 * only usable between onCreateView and onDestroyView, and onViewCreated skips all wiring when it
 * is null.
 */
package app.cancellation.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.bindings.LevelUpBinding
import app.data.TextStyler
import app.dimens.setOnSafeClickListener
import app.ui.dialogs.BaseFullscreenDialog
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelSeparatorView

class CancellationPolicyFragment : BaseFullscreenDialog() {

    /**
     * Holds the binding only while the view exists. It is set in onCreateView, read in
     * onViewCreated and cleared in onDestroyView.
     */
    private var _binding: LevelUpBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.modal_cancellation_policy, container, false)
        // Each lookup stores its id here before running, so a null lookup leaves the failing id
        // behind for the exception message. It starts at constraintLayout because the first lookup
        // does not set it.
        var missingId = R.id.constraintLayout

        // Every `?: return@bind` leaves only this labeled block and falls through to the throw
        // below. Getting to its end returns from onCreateView with the binding's root.
        run bind@{
            val constraintLayout =
                ViewFinder.findChildViewById(view, R.id.constraintLayout) as ConstraintLayout? ?: return@bind
            missingId = R.id.constraintLayout38
            val constraintLayout38 =
                ViewFinder.findChildViewById(view, R.id.constraintLayout38) as ConstraintLayout? ?: return@bind
            missingId = R.id.constraintLayout39
            // Some results are discarded, but the lookup still has to succeed, so these views must
            // exist in the layout even though the binding does not keep them.
            ViewFinder.findChildViewById(view, R.id.constraintLayout39) as ConstraintLayout? ?: return@bind
            missingId = R.id.constraintLayout40
            val constraintLayout40 =
                ViewFinder.findChildViewById(view, R.id.constraintLayout40) as ConstraintLayout? ?: return@bind
            missingId = R.id.guideline153
            ViewFinder.findChildViewById(view, R.id.guideline153) as Guideline? ?: return@bind
            missingId = R.id.guideline154
            ViewFinder.findChildViewById(view, R.id.guideline154) as Guideline? ?: return@bind
            missingId = R.id.guideline213
            ViewFinder.findChildViewById(view, R.id.guideline213) as Guideline? ?: return@bind
            missingId = R.id.guideline214
            ViewFinder.findChildViewById(view, R.id.guideline214) as Guideline? ?: return@bind
            missingId = R.id.guideline401
            ViewFinder.findChildViewById(view, R.id.guideline401) as Guideline? ?: return@bind
            missingId = R.id.guideline402
            val guideline402 = ViewFinder.findChildViewById(view, R.id.guideline402) as Guideline? ?: return@bind
            missingId = R.id.linearLayout4
            val linearLayout4 =
                ViewFinder.findChildViewById(view, R.id.linearLayout4) as LinearLayout? ?: return@bind
            missingId = R.id.linearLayout41
            val linearLayout41 =
                ViewFinder.findChildViewById(view, R.id.linearLayout41) as LinearLayout? ?: return@bind
            missingId = R.id.linearLayout42
            ViewFinder.findChildViewById(view, R.id.linearLayout42) as LinearLayout? ?: return@bind
            missingId = R.id.linearLayout43
            ViewFinder.findChildViewById(view, R.id.linearLayout43) as LinearLayout? ?: return@bind
            missingId = R.id.textView47
            ViewFinder.findChildViewById(view, R.id.textView47) as TextView? ?: return@bind
            missingId = R.id.textView49
            val textView49 = ViewFinder.findChildViewById(view, R.id.textView49) as TextView? ?: return@bind
            missingId = R.id.textView52
            val textView52 = ViewFinder.findChildViewById(view, R.id.textView52) as TextView? ?: return@bind
            missingId = R.id.textView521
            val textView521 = ViewFinder.findChildViewById(view, R.id.textView521) as TextView? ?: return@bind
            missingId = R.id.textView522
            val textView522 = ViewFinder.findChildViewById(view, R.id.textView522) as TextView? ?: return@bind
            missingId = R.id.textView523
            val textView523 = ViewFinder.findChildViewById(view, R.id.textView523) as TextView? ?: return@bind
            missingId = R.id.textView83
            ViewFinder.findChildViewById(view, R.id.textView83) as TextView? ?: return@bind
            missingId = R.id.textView831
            val textView831 = ViewFinder.findChildViewById(view, R.id.textView831) as TextView? ?: return@bind
            missingId = R.id.textView832
            val textView832 = ViewFinder.findChildViewById(view, R.id.textView832) as TextView? ?: return@bind
            missingId = R.id.textView833
            val textView833 = ViewFinder.findChildViewById(view, R.id.textView833) as TextView? ?: return@bind
            missingId = R.id.textView84
            val textView84 = ViewFinder.findChildViewById(view, R.id.textView84) as TextView? ?: return@bind
            missingId = R.id.textView841
            val textView841 = ViewFinder.findChildViewById(view, R.id.textView841) as TextView? ?: return@bind
            missingId = R.id.textView842
            val textView842 = ViewFinder.findChildViewById(view, R.id.textView842) as TextView? ?: return@bind
            missingId = R.id.textView843
            ViewFinder.findChildViewById(view, R.id.textView843) as TextView? ?: return@bind
            missingId = R.id.txtText
            val txtText = ViewFinder.findChildViewById(view, R.id.txtText) as TextView? ?: return@bind
            missingId = R.id.wcbClose
            val wcbClose = ViewFinder.findChildViewById(view, R.id.wcbClose) as WebelCloseButton? ?: return@bind
            missingId = R.id.webelSeparatorView54
            val webelSeparatorView54 =
                ViewFinder.findChildViewById(view, R.id.webelSeparatorView54) as WebelSeparatorView?
                    ?: return@bind

            // The cast requires the layout's top element to be a ConstraintLayout; any other root
            // type throws ClassCastException here.
            val root = view as ConstraintLayout
            _binding = LevelUpBinding(
                root, constraintLayout, constraintLayout38, constraintLayout40,
                guideline402, linearLayout4, linearLayout41, textView49,
                textView52, textView521, textView522, textView523, textView831,
                textView832, textView833, textView84, textView841, textView842,
                txtText, wcbClose, webelSeparatorView54
            )

            // _binding was assigned on the line above, so the blank View fallback only satisfies
            // the nullable type.
            return _binding?.root ?: View(requireContext())
        }

        // Reached only after some lookup returned null. getResourceName turns the stored int id
        // into its readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the reference lets the destroyed view tree be collected while the fragment
        // object itself lives on; a later onCreateView builds a fresh binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A detached fragment has no context, and then nothing is wired.
        val context = this.context ?: return

        _binding?.let { binding ->
            (binding.wcbClose as WebelCloseButton).setOnSafeClickListener {
                // Tapping the close button closes the dialog.
                dismiss()
            }

            // The styler gets the full text first, then the bold part with its text style, and
            // apply() is called last, after every style is registered.
            val textStyler = TextStyler(
                context,
                binding.txtText as TextView,
                R.string.unless_good_cause_deadlines_shall_apply
            )
            textStyler.applyStyle(
                R.string.unless_good_cause_deadlines_shall_apply_bold,
                R.style.RobotoBold14Text
            )
            textStyler.apply()
        }
    }
}
