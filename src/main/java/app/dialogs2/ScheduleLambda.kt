/*
 * Handles hour events for EventWeeklyFragment: indices 0 and 1 open the hours picker on a click,
 * and any other index receives a Pair of a Boolean and a Schedule and copies that Schedule into
 * the fragment.
 */
package app.dialogs2

import android.view.View
import es.zalvivo.webel.models.internal.availability.Schedule

class ScheduleLambda(
    val fragment: EventWeeklyFragment,
    val index: Int,
) : (Any?) -> Unit {

    private fun handleClick(view: View) {
        EventWeeklyFragment.showHoursPicker(this@ScheduleLambda.fragment)
    }

    override fun invoke(obj: Any?) {
        when (index) {
            0, 1 -> handleClick(obj as View)
            else -> {
                val pair = obj as Pair<*, *>
                val shouldHydrate = pair.first as Boolean

                if (shouldHydrate) {
                    // The update is skipped when the fragment already holds a schedule whose
                    // startMinutes or endMinutes is -1; with no schedule, or with neither value at
                    // -1, a copy is stored and the hours view refreshed.
                    if ((fragment.schedule == null ||
                                fragment.schedule!!.startMinutes != -1) &&
                        (fragment.schedule == null ||
                                fragment.schedule!!.endMinutes != -1)
                    ) {

                        fragment.hasChanges = true

                        val dailySchedule = Schedule().hydrateFromSchedule(
                            pair.second as Schedule
                        )

                        fragment.schedule = dailySchedule
                        fragment.updateHoursView()
                    }
                }
            }
        }
    }
}
