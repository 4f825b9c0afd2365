/*
 * Submits the event JSON through addEvent, then switches to the main dispatcher so the result
 * handler can update views and finish the activity on the UI thread.
 */
package app.addevent

import calendar.addEvent
import com.google.gson.JsonObject
import common.Resource
import es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent.AddEventActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addEventSubmitCoroutine(activity: AddEventActivity, jsonRequest: JsonObject) {
    val result: Resource<Boolean?> = addEvent(activity, jsonRequest, true)
    withContext(Dispatchers.Main) {
        addEventSaveCoroutine(result, activity)
    }
}
