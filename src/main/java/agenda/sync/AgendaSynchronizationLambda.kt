/*
 * Links a calendar account for the modal and then hands the API result to the result handler on
 * the main thread.
 */
package agenda.sync

import api.sync.linkCalendarAccount
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronizationInfo.AgendaSynchronizationInfoModal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AgendaSynchronizationLambda(
    private val modal: AgendaSynchronizationInfoModal,
    private val accountName: String
) {
    suspend operator fun invoke() {
        val res = linkCalendarAccount(modal, accountName)

        // The result handler changes the modal's views, so it must run on the main dispatcher,
        // whatever dispatcher the linking call ran on.
        withContext(Dispatchers.Main) {
            AgendaSynchronizationResultLambda(res, modal).invoke()
        }
    }
}
