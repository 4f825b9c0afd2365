/*
 * Maps a numeric kind to one action of the edit event screen: back, save, or closing with
 * RESULT_OK. Saving asks the form fragment for its JSON, stops if that is null, and otherwise
 * shows the save button's loading state and launches EditEventSaveCoroutine.
 */
package editevent

import android.app.Activity.RESULT_OK
import android.content.Intent
import es.zalvivo.webel.core.interfaces.fragments.CreateEventFragmentInterface
import es.zalvivo.webel.domain.professionals.professional.calendar.event.editEvent.EditEventActivity

/**
 * Lambda function for the `EditEventActivity` class.
 */
class EditEventLambda(
    val context: EditEventActivity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> context.onBackPressedDispatcher.onBackPressed() // Back
            1 -> { // Save changes
                val form = context.fragment as CreateEventFragmentInterface
                val data = form.toJson() ?: return

                context.setLoading(true, context.binding.wlbSaveChanges.button)
                context.launchCoroutine(EditEventSaveCoroutine(context, data))
            }

            else -> {
                // Kind 2 is the onFinish that EditEventStateCollector passes after a save.
                context.setResult(RESULT_OK, Intent())
                context.finish()
            }
        }
    }
}
