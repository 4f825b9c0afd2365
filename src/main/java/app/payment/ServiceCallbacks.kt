/*
 * Routes several single-argument callbacks to the presenter, with the integer kind fixed at
 * construction choosing how the untyped argument is cast and what runs. Kind 0 hides the message,
 * 1 opens the profile, 2 shows details for a date, 3 opens a claim and any other kind re-exports a
 * calendar event.
 */
package app.payment

import android.view.View
import api.sync.exportEventToCalendar
import app.util.AppUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceCallbacks(
    private val owner: ServiceDetailsPresenter,
    private val kind: Int
): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // The cast throws if a caller passes another type for this kind; the Boolean value
                // itself is not read.
                val obj = p1 as Boolean
                AppUtils.showMessage(owner, show = false)
            }
            1 -> {
                val it = p1 as View
                ServiceDetailsPresenter.onProfileClick(owner)
            }
            2 -> {
                val it = p1 as Date
                owner.data.isDetailsVisible = true
                owner.changeDate(it)
            }
            3 -> {
                val it = p1 as String
                ServiceDetailsPresenter.openClaim(owner, it)
            }
            else -> {
                (p1 as String?)?.let { calendarEventId ->
                    owner.getContext()?.let { context ->
                        AppUtils.showMessage(owner, show = true)
                        // A null event id or context skips everything; otherwise the message is
                        // shown before launch and hidden on the main thread only after the export
                        // returns.
                        owner.launchCoroutine {
                            exportEventToCalendar(context, null, owner.data.service.id, calendarEventId, deleteExistingEvent = true)
                            withContext(Dispatchers.Main) {
                                AppUtils.showMessage(owner, show = false)
                            }
                        }
                    }
                }
            }
        }
    }
}
