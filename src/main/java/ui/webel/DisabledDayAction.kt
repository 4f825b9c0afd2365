/*
 * Serves as a callback that takes a tapped day and shows a dialog saying why that day cannot be
 * picked. The message depends on whether the weekday is a recurrence day and whether the day falls
 * before the minimum date.
 */
package ui.webel

import app.ui.helpers.BaseListActivity
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.AppHelpers
import es.zalvivo.webel.R
import java.util.ArrayList
import java.util.Calendar

class DisabledDayAction(
    private val context: BaseListActivity,
    private val recurrenceDays: ArrayList<Int>,
    private val minimumDate: Calendar?,
    private val isToday: Boolean
) : (Calendar) -> Unit {
    override fun invoke(cal: Calendar) {
        // Calendar.DAY_OF_WEEK starts on Sunday; shift it so that Monday is 0 and Sunday is 6
        var adjustedDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 2
        // Sunday gives 1 - 2 = -1 and wraps to 6; Monday gives 2 - 2 = 0 and Saturday 7 - 2 = 5.
        if (adjustedDayOfWeek == -1) {
            adjustedDayOfWeek = 6
        }
        val existsInRecurrence = recurrenceDays.any { it == adjustedDayOfWeek }

        if (existsInRecurrence) {
            // With no minimum date the current moment is the bound, so an earlier time on today
            // also counts as too early.
            val minimumLimitToForward =
                (cal.before(
                    minimumDate
                        ?: Calendar.getInstance()
                ))
            if (minimumLimitToForward) {
                AlertDialogBuilder(context).apply {
                    // isToday swaps both title and text for the today-specific strings.
                    this.setTitle(if (isToday) R.string.today_day_carousel_leads_error_title else R.string.disabled_date)
                    this.setMessage(if (isToday) R.string.today_day_carousel_leads_error_text else R.string.service_reservation_must_margin)
                    this.setNegativeButton(R.string.got_it)
                    this.show(null)
                }

            } else {
                // A recurrence day that is not before the bound gets the same recurrence message
                // as a day outside the recurrence.
                AlertDialogBuilder.create(
                    context,
                    R.string.disabled_date,
                    R.string.selected_day_must_coincide_days_in_recurrence
                ).apply {
                    this.p(R.string.got_it)
                    this.a(null)
                }
            }
        } else {
            AlertDialogBuilder.create(
                context,
                R.string.disabled_date,
                R.string.selected_day_must_coincide_days_in_recurrence
            ).apply {
                this.p(R.string.got_it)
                this.a(null)
            }
        }
    }
}
