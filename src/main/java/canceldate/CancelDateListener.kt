/*
 * Handles the cancellation screen's callbacks, choosing by kind. Kinds 0 to 2 cast the argument to
 * a clicked View and open a dialog. Kind 3 takes one Date, and any other kind takes a list of
 * Dates. A non-null date value is written into activity.cancelModel before the activity is asked
 * to redraw.
 */
package canceldate

import android.view.View
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import java.util.ArrayList
import java.util.Date

internal class CancelDateListener(
    private val activity: CancelDateActivity,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // For kinds 0 to 2 the argument must be a View, because the cast runs before any
            // check.
            0 -> onViewClick(p1 as View)
            1 -> onViewClick(p1 as View)
            2 -> onViewClick(p1 as View)
            // A null date is ignored. Otherwise any earlier multi-day picks are dropped, so the
            // single selected day is the only choice left.
            3 -> p1.let { v -> v as Date?
                if (v != null) {
                        activity.cancelModel.dates.clear()
                        activity.cancelModel.selectedDate = v
                        activity.updateFromOneDayView()
                    }
            }
            else -> p1.let { v -> v as ArrayList<Date>?
                if (v != null) {
                    // The list kind always resets selectedDate and dates before applying the new
                    // list. A null list is ignored, but an empty one still triggers
                    // refreshSelectedDays.
                    with(activity.cancelModel) {
                        this.selectedDate = null
                        this.dates.clear()

                        // Add one day or multiple days
                        when (v.size) {
                            // Example: an empty list leaves both fields empty. One date becomes
                            // selectedDate and the only entry in dates. Three dates are all added
                            // while selectedDate stays null and the from-one-day text is blanked.
                            0 -> { }
                            1 -> {
                                this.selectedDate = v.first()
                                this.dates.add(v.first())
                            }
                            else -> {
                                activity.binding.txtFromOneDay.text = ""
                                this.dates.addAll(v)
                            }
                        }

                        // Update ui
                        activity.refreshSelectedDays()
                    }
                }
            }
        }
    }

    /**
     * Kind 0 opens the cancel-days dialog; kind 1, kind 2 and any other kind open the last-service
     * dialog.
     */
    private fun onViewClick(view: View) {
        when (kind) {
            0 -> activity.showCancelDaysDialog()
            1 -> activity.showLastServiceDialog()
            else -> activity.showLastServiceDialog()
        }
    }
}
