/*
 * Fullscreen dialog explaining how budgets work; BudgetPriceFragment shows it with EXTRA_KEY as
 * the fragment tag. onCreateView checks that every required child exists, builds
 * ServiceDirectionBinding from them and returns its addAddressDetailsLayout as the dialog's view.
 * onViewCreated bolds part of the subtitle and attaches the close and understood handlers.
 * canDismiss reports closeDialog to the listener and always allows dismissal.
 */
package app.budget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.bindings.ServiceDirectionBinding
import app.data.TextStyler
import app.dialogs2.CallbackDispatcher
import app.dialogs2.ClickAction
import app.dimens.setOnSafeClickListener
import app.ui.dialogs.BaseFullscreenDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelLowerBar

class HowWorksBudgetsDialog : BaseFullscreenDialog() {

    /**
     * Lives from onCreateView to onDestroyView; onViewCreated uses it only through a null check.
     */
    private var binding: ServiceDirectionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.modal_how_works_budgets, container, false)

        // Every listed child is required; the first missing one aborts with its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val constraintLayout = findRequired<ConstraintLayout>(R.id.constraintLayout)
        val constraintLayout46 = findRequired<ConstraintLayout>(R.id.constraintLayout46)
        val constraintLayout47 = findRequired<ConstraintLayout>(R.id.constraintLayout47)
        val constraintLayout48 = findRequired<ConstraintLayout>(R.id.constraintLayout48)
        // constraintLayout49, guideline153, guideline154, guideline213, imageView123, textView112
        // and textView119 are only checked for presence and are not kept in the binding.
        findRequired<ConstraintLayout>(R.id.constraintLayout49)
        findRequired<Guideline>(R.id.guideline153)
        findRequired<Guideline>(R.id.guideline154)
        findRequired<Guideline>(R.id.guideline213)
        val guideline214 = findRequired<Guideline>(R.id.guideline214)
        val guideline410 = findRequired<Guideline>(R.id.guideline410)
        val guideline411 = findRequired<Guideline>(R.id.guideline411)
        findRequired<ImageView>(R.id.imageView123)
        val imageView56 = findRequired<ImageView>(R.id.imageView56)
        val imageView561 = findRequired<ImageView>(R.id.imageView561)
        val imageView562 = findRequired<ImageView>(R.id.imageView562)
        val imageView563 = findRequired<ImageView>(R.id.imageView563)
        findRequired<TextView>(R.id.textView112)
        findRequired<TextView>(R.id.textView119)
        val textView1191 = findRequired<TextView>(R.id.textView1191)
        val textView1192 = findRequired<TextView>(R.id.textView1192)
        val textView1193 = findRequired<TextView>(R.id.textView1193)
        val textView204 = findRequired<TextView>(R.id.textView204)
        val textView2041 = findRequired<TextView>(R.id.textView2041)
        val textView2042 = findRequired<TextView>(R.id.textView2042)
        val textView2043 = findRequired<TextView>(R.id.textView2043)
        val textView205 = findRequired<TextView>(R.id.textView205)
        val txtSubtitle = findRequired<TextView>(R.id.txtSubtitle)
        val wcbClose = findRequired<WebelCloseButton>(R.id.wcbClose)
        val wlbUnderstood = findRequired<WebelLowerBar>(R.id.wlbUnderstood)

        binding = ServiceDirectionBinding(
            view as ConstraintLayout,
            constraintLayout,
            constraintLayout46,
            constraintLayout47,
            constraintLayout48,
            guideline214,
            guideline410,
            guideline411,
            imageView56,
            imageView561,
            imageView562,
            imageView563,
            textView1191,
            textView1192,
            textView1193,
            textView204,
            textView2041,
            textView2042,
            textView2043,
            textView205,
            txtSubtitle,
            wcbClose,
            wlbUnderstood,
        )
        // The dialog's view is the binding's addAddressDetailsLayout; the empty View is only a
        // fallback for when the binding is unset.
        return binding?.addAddressDetailsLayout ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a context or a binding nothing is styled or wired, and the buttons get no
        // handlers.
        context?.let { context ->
            binding?.apply {
                txtSubtitle.apply {
                    // Builds the subtitle through TextStyler, passing the bold-part resource with
                    // the RobotoBold14Text style before calling build().
                    TextStyler(context, this, R.string.how_works_budgets_subtitle).apply {
                        setBoldText(
                            R.string.how_works_budgets_subtitle_bold,
                            R.style.RobotoBold14Text
                        )
                        build()
                    }
                }
                // Both handlers receive this dialog plus a fixed number, 13 for close here and 8
                // for understood below.
                wcbClose.setOnSafeClickListener(CallbackDispatcher(this@HowWorksBudgetsDialog, 13))

                wlbUnderstood.setOnSafeButtonClickListener(ClickAction(this@HowWorksBudgetsDialog, 8))
            }

        }

    }

    /**
     * Notifies the listener, if there is one, with no data under closeDialog, then returns true so
     * dismissal goes ahead.
     */
    override fun canDismiss(): Boolean {
        listener?.onResult(null, "closeDialog")
        return true
    }

    companion object {

        /**
         * BudgetPriceFragment passes this as the tag when it shows the dialog.
         */
        const val EXTRA_KEY = "howWorksBudgetsModalDialog"
    }

}
