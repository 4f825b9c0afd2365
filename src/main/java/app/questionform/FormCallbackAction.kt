/*
 * When invoked, calls one of the form's optional no-argument listeners chosen by variant: 0 for
 * edit change, 1 for stepper change, any other value for a budget request; an unset listener is
 * skipped.
 */
package app.questionform

import es.zalvivo.webel.components.listingForm.tableForm.MainForm

class FormCallbackAction(
    private val mainForm: MainForm,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> mainForm.onEditChange?.invoke()
            1 -> mainForm.onStepperChange?.invoke()
            else -> mainForm.onRequestBudget?.invoke()
        }
    }
}
