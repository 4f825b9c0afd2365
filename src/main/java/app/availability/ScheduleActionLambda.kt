package app.availability

import android.view.View
import app.model.RequestSource
import app.budget.HowWorksBudgetsDialog
import es.zalvivo.webel.core.bases.activities.BaseActivity
import java.util.Calendar
import java.util.Date

// ScheduleActionLambda.kt — lambda shared by the date and hour selection screen:
//   0     -> back button (param: View)
//   1     -> info button, opens the how-budgets-work dialog (param: View)
//   2     -> a day was selected, its schedules are loaded (param: Date)
//   3     -> a day was selected, the hour picker is shown for it (param: Date)
//   other -> a day was selected; SERVICE requests go on without an hour (param: Date)
class ScheduleActionLambda(
    private val owner: OnceServiceSelectDateHourFragment,
    private val mode: Int,
) : Function1<Any, Unit> {

    /**
     * Every mode except 0 opens the info dialog, so this must only be called in modes 0 and 1.
     */
    fun onViewClicked(view: View) {
        when (mode) {
            0 -> owner.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> { // 1
                HowWorksBudgetsDialog().show(owner.childFragmentManager, "howWorksBudgetsModalDialog")
            }
        }
    }

    /**
     * Modes 0 and 1 never reach this method, because invoke sends them to onViewClicked.
     */
    fun onDateSelected(date: Date) {
        when (mode) {
            2 -> {
                // loadSchedules takes a Calendar, so the picked Date is wrapped in a new one.
                val selectedDate = Calendar.getInstance()
                selectedDate.time = date
                owner.loadSchedules(selectedDate)
            }
            3 -> {
                // Nothing is shown while hourFragment is null; the cast needs the owner's context
                // to be a BaseActivity.
                owner.hourFragment?.showForDate(
                    (owner.context as BaseActivity<*>).supportFragmentManager,
                    date,
                    owner.schedules,
                    false
                )
            }
            else -> {
                if (owner.bookingLeadBudgetType == RequestSource.SERVICE) {
                    // A null time means the day is booked with no hour chosen; other sources do
                    // nothing.
                    owner.showBudgetDisabledDialog(false, date, null)
                }
            }
        }
    }

    /**
     * Modes 0 and 1 expect a View and every other mode expects a Date; a wrong type throws
     * ClassCastException.
     */
    override fun invoke(value: Any) {
        when (mode) {
            0, 1 -> onViewClicked(value as View)
            else -> onDateSelected(value as Date)
        }
    }
}
