/*
 * Click handler for a fragment's views: action 0 runs the activity's back-press dispatch, and any
 * other value opens HowWorksBudgetsDialog in the child fragment manager.
 */
package app.availability

import android.view.View
import androidx.fragment.app.Fragment
import app.budget.HowWorksBudgetsDialog

class ScheduleNavigationClick(val fragment: Fragment, val action: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (action) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> HowWorksBudgetsDialog().show(this.fragment.childFragmentManager, "howWorksBudgetsModalDialog")
        }
    }
}
