/*
 * Shows the outcome of a calendar-link request in the synchronization modal. A non-null calendar
 * account leads to a success animation, and closing that animation finishes the modal with
 * RESULT_OK. A null account leads to the sync error dialog instead.
 */
package agenda.sync

import android.app.Activity
import android.content.Intent
import app.badges.ApiResult
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronizationInfo.AgendaSynchronizationInfoModal
import es.zalvivo.webel.models.internal.calendar.CalendarAccount
import animation.AnimationWrapper

class AgendaSynchronizationResultLambda(
    private val result: ApiResult,
    private val modal: AgendaSynchronizationInfoModal
) {
    suspend operator fun invoke() {
        // result.data must be null or a CalendarAccount; any other type makes this checked cast
        // throw.
        val account: CalendarAccount? = result.data as CalendarAccount?
        if (account != null) {
            // Both branches turn the loading indicator off before showing anything else.
            modal.setLoadingOnUi(false)
            val dialog = AnimationWrapper(modal, 0)
            dialog.setAnimation(R.raw.calendar_synchronized)
            dialog.setUp()
            // The animated confirmation ends the animation and closes the modal with RESULT_OK.
            dialog.show(onModalListener = { dialog.end(); modal.setResult(Activity.RESULT_OK, Intent()); modal.finish() })
        } else {
            modal.setLoadingOnUi(false)
            // The error dialog gets an empty callback, so the modal stays open after the error.
            AppUtils.showCalendarSyncErrorDialog(modal, true) {}
        }
    }
}
