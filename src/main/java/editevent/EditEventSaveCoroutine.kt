/*
 * Sends the edited event to updateEvent with the form's event id and isManual set to true. It then
 * hands the returned result to EditEventStateCollector on the main dispatcher, since collecting it
 * updates views.
 */
package editevent

import api.sync.updateEvent
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.professionals.professional.calendar.event.editEvent.EditEventActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditEventSaveCoroutine(
    val context: EditEventActivity,
    val data: JsonObject,
) : suspend (CoroutineScope) -> Unit {


    override suspend fun invoke(scope: CoroutineScope) {

        val eventId = context.model.form.eventId
        val state = updateEvent(
            context = context,
            data = data,
            eventId = eventId,
            isManual = true,
        )

        withContext(Dispatchers.Main) {
            EditEventStateCollector(state, context).collect()
        }
    }


}
