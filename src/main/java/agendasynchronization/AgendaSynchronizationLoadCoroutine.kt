/*
 * Fetches the calendar accounts and hands the result to bind on the main dispatcher, because bind
 * touches views. AgendaSynchronizationLoadCoroutine wraps load as a suspend function of a scope,
 * so it can be passed wherever such a function is expected.
 */
package agendasynchronization

import api.sync.getCalendarAccounts
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AgendaSynchronizationActivity.load() {
    getCalendarAccounts(this, false).let { result ->
        withContext(Dispatchers.Main) {
            bind(result)
        }
    }
}

/** Loads the linked calendar accounts of the screen; extra is not read. */
class AgendaSynchronizationLoadCoroutine(
    private val activity: AgendaSynchronizationActivity,
    private val extra: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.load()
    }
}
