/*
 * Turns a calendar fragment and a numeric kind into one callback. invoke decides from the kind
 * whether the argument is a View or a Calendar, and the private handlers branch on the same kind
 * again. Kind 0 opens the add-event action, kind 1 refreshes the service list, kind 2 loads events
 * for the picked date, and any other kind starts agenda synchronization.
 */
package ui.home

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.platform.home.CalendarProfessionalFragment
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import java.util.Calendar

class CalendarClickAction(
    private val calendarFragment: CalendarProfessionalFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    private fun onViewClick(view: View) {
        when (kind) {
            0 -> CalendarProfessionalFragment.openAddEventAction(calendarFragment)
            else -> {
                // Nothing is launched while the fragment has no context, so a click after detach
                // is dropped.
                calendarFragment.context?.let { current ->
                    val launcher = calendarFragment.launcherSync
                    ActivityNavigator(current, launcher).apply {
                        launch(Intent(context, AgendaSynchronizationActivity::class.java))
                    }
                }
            }
        }
    }

    private fun onDateSelected(calendar: Calendar) {
        when (kind) {
            0 -> {
                calendarFragment.loadEvents(calendar)
            }
            1 -> {
                val current = calendarFragment.context as BaseActivity<*>
                // The cast requires the fragment to be hosted by a BaseActivity, and the refresh
                // is skipped while that activity shows a dialog.
                if (!current.hasDialog()) {
                    CalendarProfessionalFragment.refreshServiceListAction(calendarFragment)
                    calendarFragment.updateScheduleText()
                }
            }
            else -> {
                calendarFragment.loadEvents(calendar)
            }
        }
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            // The argument must match the kind: kinds 1 and 2 need a Calendar and every other kind
            // a View, or the cast throws a ClassCastException.
            0 -> onViewClick(p1 as View)
            1 -> onDateSelected(p1 as Calendar)
            2 -> onDateSelected(p1 as Calendar)
            else -> onViewClick(p1 as View)
        }
    }
}
