/*
 * Toggles the end-date section of the weekly event form: every check change marks the fragment as
 * changed, unchecking hides binding.clEndDate, and checking shows it and posts an ActionRunnable
 * with index 1 to the scroll view.
 */
package app.dialogs2

import android.content.Context
import android.widget.CompoundButton
import androidx.core.widget.NestedScrollView
import app.bindings.FragmentWeeklyEventBinding
import app.dimens.UiUtils
import app.models.form.ActionRunnable as WeeklyEventRunnable

class EndDateCheckListener(val fragment: EventWeeklyFragment,
                           val binding: FragmentWeeklyEventBinding,
                           val context: Context) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.hasChanges = true
        val clEndDate = binding.clEndDate

        if (!isChecked) {
            UiUtils.hideView(clEndDate)
        } else {
            // View.post runs the runnable later on the UI thread, after the section has been made
            // visible.
            UiUtils.showView(clEndDate)
            (binding.scrollView as NestedScrollView).post(WeeklyEventRunnable(fragment,binding, context, 1))
        }
    }
}
