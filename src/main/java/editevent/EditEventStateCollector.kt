/*
 * Ends the save's loading state from the update result: a non-null Boolean, true or false alike,
 * finishes the screen after a 1000 ms delay through EditEventLambda kind 2, while null only stops
 * the loading.
 */
package editevent

import app.badges.ApiResult
import es.zalvivo.webel.domain.professionals.professional.calendar.event.editEvent.EditEventActivity

class EditEventStateCollector(
    val state: ApiResult,
    val context: EditEventActivity,
) {

    fun collect() {
        val state = state.data as Boolean?

        if (state != null) {
            context.setLoading(
                show = false,
                mainButton = context.binding.wlbSaveChanges.button,
                delay = 1000L,
                onFinish = EditEventLambda(context, 2),
            )
        } else {
            context.setLoading(false, context.binding.wlbSaveChanges.button)
        }
    }


}
