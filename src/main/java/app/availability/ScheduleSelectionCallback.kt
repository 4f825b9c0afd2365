/*
 * Relays selector callbacks to OnceServiceScheduleFragment. Kind 0 receives a schedule list, which
 * sets the fragment's month and feeds the hour selector. Other kinds receive a minute count, which
 * opens the disabled-day dialog.
 */
package app.availability

import collections.CollectionUtils2
import app.dispatch.ActivityPreferencesBinding
import app.util.AppUtils
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.models.internal.availability.Schedule
import java.util.ArrayList
import java.util.Date

class ScheduleSelectionCallback(val fragment: OnceServiceScheduleFragment, val binding: ActivityPreferencesBinding, val kind: Int) : (Any?) -> Unit {
    public override fun invoke(o1: Any?) {
        when (this.kind) {
            0 -> {
                // Kind 0 expects an ArrayList of schedules, and any other payload throws on the
                // cast.
                var schedules: ArrayList<Schedule> = o1 as ArrayList<Schedule>
                var schedule: Schedule? = CollectionUtils2.elementOrNull(schedules)
                if (schedule != null) {
                    // If the chosen schedule has no date, the month is set to the current time.
                    this.fragment.selectedMonth.time = schedule.date ?: Date()
                }
                (binding.hourSelector as WebelHourSelector).setData(o1 as ArrayList<Schedule>)
            }
            else -> this.invoke((o1 as Number).toInt())
        }
    }

    /**
     * Kind 1 passes false and every other kind passes true; both send the carousel's selected day
     * and AppUtils.dateAfterMinutes(it).
     */
    public fun invoke(it: Int) {
        when (this.kind) {
            1 -> OnceServiceScheduleFragment.showDisabledDayDialog(this.fragment, false, (binding.dayCarousel as WebelDayCarousel).getSelectedDate().time, AppUtils.dateAfterMinutes(it))
            else -> OnceServiceScheduleFragment.showDisabledDayDialog(this.fragment, true, (binding.dayCarousel as WebelDayCarousel).getSelectedDate().time, AppUtils.dateAfterMinutes(it))
        }
    }

    constructor(binding: ActivityPreferencesBinding, fragment: OnceServiceScheduleFragment) : this(fragment, binding, 0) {
    }
}
