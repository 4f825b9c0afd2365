/*
 * Opens SeveralDaysEventFragment's date range dialog on a click; index 0, index 1 and any other
 * index all lead to the same call.
 */
package app.dialogs2

import android.view.View

class ViewClickLambda(
    val fragment: SeveralDaysEventFragment,
    val index: Int,
) : (View) -> Unit {
    private fun handleClick(view: View) {
        when (index) {
            0 -> {

                SeveralDaysEventFragment.showDatePickerDialog(this.fragment)

            }
            1 -> {
                SeveralDaysEventFragment.showDatePickerDialog(this.fragment)

            }
            else -> SeveralDaysEventFragment.showDatePickerDialog(this.fragment)
        }
    }

    override fun invoke(view: View) {
        handleClick(view)
    }
}
