/*
 * Acts on a toggle question view by variant: 0 posts a ViewAction on its title 200 ms later, 1
 * calls its edit-change listener, and any other value calls its stepper-change listener.
 */
package app.questionform

import app.session3.DelayedAction as ViewAction

class NestedFormCallback(
    private val toggleForm: ToggleQuestionView,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> toggleForm.binding.txtTitle.postDelayed(ViewAction(toggleForm, 21), 200L)
            1 -> toggleForm.onEditChangeListener?.invoke()
            else -> toggleForm.onStepperChangeListener?.invoke()
        }
    }
}
