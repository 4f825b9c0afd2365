/*
 * Handles the save result on the main thread: non-null data stops loading after a 1000 ms delay,
 * then finishes the activity with RESULT_OK; null data only stops loading on the lower bar button.
 */
package app.addevent

import android.app.Activity
import android.content.Intent
import common.Resource
import es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent.AddEventActivity

suspend fun addEventSaveCoroutine(result: Resource<Boolean?>, activity: AddEventActivity) {
    result.data?.let {
        activity.setLoading(false, activity.binding.lowerBar.button, delay = 1000L, onFinish = {
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        })
    } ?: activity.setLoading(false, activity.binding.lowerBar.button)
}
