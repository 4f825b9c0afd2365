/*
 * Builds one selectable row that pairs a radio button with the text of a cancellation or rejection
 * reason. The init block inflates the row, looks up every required child and fails fast if one is
 * missing, then re-anchors the text beside the radio button and makes the whole container check
 * the button on click. setData stores the item and picks its text by the reason's type. After a
 * short delay, adjustRadioBias lines the button up with one-line or multi-line text. A click only
 * ever checks the button; unchecking happens only through setChecked or setRadioButtonChecked.
 */
package app.ui2

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelRadioButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.models.internal.cancellation.CancellationRejectionReasonItem
import app.model.CancellationReason
import app.model.CancellationReason2
import app.model.DeclineReason
import reasons.ReasonTexts
import app.util.StringManagerProvider.stringManager

class CancellationReasonView(context: Context) : ConstraintLayout(context) {

    private val binding: SixViewBinding

    /**
     * Holds a default-constructed item until setData replaces it, and only this class can assign
     * it.
     */
    var reason = CancellationRejectionReasonItem()
        private set

    companion object {
        /**
         * Used as the zero margin of the text-to-button constraint.
         */
        const val DEFAULT_VALUE = 0

        /**
         * Puts the button at the top (bias 0) when the reason text wraps past one line and centres
         * it (0.5) otherwise; for example, lineCount 2 gives 0. Does nothing unless the button's
         * params are ConstraintLayout.LayoutParams, and reassigning layoutParams makes the new
         * bias take effect.
         */
        fun adjustRadioBias(view: CancellationReasonView) {
            with(view.binding) {
                val button = k as WebelRadioButton
                if (button.layoutParams is ConstraintLayout.LayoutParams) {
                    val param = button.layoutParams as ConstraintLayout.LayoutParams
                    param.verticalBias = if ((i as TextView).lineCount > 1) 0F else 0.5F
                    button.layoutParams = param
                }
            }
        }
    }

    init {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.component_cancel_claim_reject_reason_radio_button, this, false)
        addView(view)

        // Each lookup below throws this exception with the missing resource's name. A view that
        // exists but has another type fails the cast with ClassCastException instead.
        fun missingView(id: Int) =
                NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val clParent = ViewBindings.findChildViewById<View>(view, R.id.clParent) as ConstraintLayout? ?: throw missingView(R.id.clParent)
        val guideline292 = ViewBindings.findChildViewById<View>(view, R.id.guideline292) as Guideline? ?: throw missingView(R.id.guideline292)
        val guideline293 = ViewBindings.findChildViewById<View>(view, R.id.guideline293) as Guideline? ?: throw missingView(R.id.guideline293)
        val txtReason = ViewBindings.findChildViewById<View>(view, R.id.txtReason) as TextView? ?: throw missingView(R.id.txtReason)
        val vBottom = ViewBindings.findChildViewById<View>(view, R.id.vBottom) as WebelSeparatorView? ?: throw missingView(R.id.vBottom)
        val webelRadioButton =
                ViewBindings.findChildViewById<View>(view, R.id.webelRadioButton) as WebelRadioButton? ?: throw missingView(R.id.webelRadioButton)
        binding = SixViewBinding(view as ConstraintLayout, clParent, guideline292, guideline293, txtReason, vBottom,
                webelRadioButton, 21)

        // The fresh unique id is set before the ConstraintSet is cloned, so the connection below
        // uses the id the button actually carries.
        val radioButtonId = View.generateViewId()
        (binding.k as WebelRadioButton).id = radioButtonId

        // Anchor the start side (6) of the reason text to the end side (7) of the radio button
        ConstraintSet().apply {
            // Cloning copies the container's current constraints, so applyTo keeps every
            // constraint except the one changed here.
            clone(binding.f as ConstraintLayout)
            // Clearing first drops the text's existing start constraint, so only the new link to
            // the button remains.
            clear((binding.i as TextView).id, 6)
            connect((binding.i as TextView).id, 6, radioButtonId, 7, DEFAULT_VALUE)
            applyTo(binding.f as ConstraintLayout)
        }

        (binding.f as ConstraintLayout).setOnClickListener { setRadioButtonChecked(true) }
    }


    fun setData(reasonItem: CancellationRejectionReasonItem) {
        this.reason = reasonItem

        val txtReason = binding.i as TextView
        // A DeclineReason or CancellationReason constant without its own string falls back to the
        // shared reject_reason_name_900 text. Any other reason type, null included, leaves the
        // text empty.
        txtReason.text = when (val currentReason = reasonItem.reason) {
            is CancellationReason2 -> ReasonTexts.cancelledReasonText(currentReason)
            is DeclineReason -> stringManager().getText(when (currentReason) {
                DeclineReason.UNAVAILABLE_SELECTED_DATE -> R.string.reject_reason_name_100
                DeclineReason.SERVICE_TOO_FAR -> R.string.reject_reason_name_101
                DeclineReason.MEDICAL_ABSENT -> R.string.reject_reason_name_102
                DeclineReason.CAN_NOT_OFFER_SERVICE -> R.string.reject_reason_name_103
                DeclineReason.PRICE_TOO_LOW -> R.string.reject_reason_name_104
                DeclineReason.DO_NOT_OFFER_HOME_SERVICE -> R.string.reject_reason_name_105
                DeclineReason.CLIENT_DOES_NOT_ANSWER -> R.string.reject_reason_name_106
                DeclineReason.BUDGET_PROPOSAL -> R.string.reject_reason_name_107
                else -> R.string.reject_reason_name_900
            })

            is CancellationReason -> stringManager().getText(when (currentReason) {
                CancellationReason.GHOSTED -> R.string.claim_reason_name_100
                CancellationReason.SERVICE_INCOMPLETE -> R.string.claim_reason_name_101
                CancellationReason.RESULT_DOES_NOT_MEET_EXPECTATIONS -> R.string.claim_reason_name_102
                CancellationReason.SERVICE_CHANGE_SCHEDULE -> R.string.claim_reason_name_103
                CancellationReason.DIFFERENT_PERSON -> R.string.claim_reason_name_104
                else -> R.string.reject_reason_name_900
            })

            else -> ""
        }

        (binding.h as Guideline).postDelayed({
            adjustRadioBias(this)
        }, 150)
    }

    fun setChecked(isChecked: Boolean) = setRadioButtonChecked(isChecked)

    /**
     * Changes only the button state; reason stays as setData left it.
     */
    fun setRadioButtonChecked(isChecked: Boolean) {
        (binding.k as WebelRadioButton).setChecked(isChecked)
    }

}
