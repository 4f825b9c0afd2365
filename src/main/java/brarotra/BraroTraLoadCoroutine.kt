package brarotra

import api.sync.getCalendarAccounts
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The accounts are fetched off the main thread, and bind touches views, so it is switched to Main.
 */
suspend fun AgendaSynchronizationActivity.load() {
    getCalendarAccounts(this, false).let { result ->
        withContext(Dispatchers.Main) {
            bind(result)
        }
    }
}
