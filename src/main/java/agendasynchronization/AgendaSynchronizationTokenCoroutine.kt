/*
 * Sends the sign-in token to link the calendar account. The result then goes to syncResult on the
 * main dispatcher, because syncResult updates the UI.
 */
package agendasynchronization

import api.sync.linkCalendarAccount
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AgendaSynchronizationActivity.linkCoroutine(token: String) {
    linkCalendarAccount(this, token).let { result ->
        withContext(Dispatchers.Main) {
            syncResult(result)
        }
    }
}
