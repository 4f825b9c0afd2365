/*
 * Routes one value by variant: variant 0 adds it to the form's top and passes the sum to
 * onParentExpand, and any other variant passes it as a Boolean to onEmptyMainForm.
 */
package app.questionform

import es.zalvivo.webel.components.listingForm.tableForm.MainForm

class FormValueCallback(
    private val mainForm: MainForm,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // A value that is not a Number, null included, makes this cast throw.
                val delta = (value as Number).toInt()
                val callback = mainForm.onParentExpand
                if (callback != null) {
                    // For example, top 40 and value 12 call the listener with 52; if no listener
                    // is set, nothing happens.
                    callback(mainForm.top + delta)
                }
            }
            else -> mainForm.onEmptyMainForm?.invoke(value as Boolean)
        }
    }
}
