/*
 * Loads the professional's recurring availability for the booked service and shows it in the
 * weekly schedule. The request runs in the launching coroutine context, and the result is then
 * handled on the main dispatcher. On success, the fragment stores the availability and removes the
 * scheduled slots for which CallbackDispatcher index 7 returns true. The remaining slots and the
 * availability then go to the schedule selector. On failure, a request error is shown, and
 * accepting it goes back.
 */
package app.availability

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import android.content.Context
import api.sync.AvailabilityRequests
import app.data.AvailabilityBinding
import app.dialogs2.CallbackDispatcher
import api.ErrorDialogs
import app.lists.ListUtils
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector
import es.zalvivo.webel.models.internal.availability.RecurrentAvailability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceAvailabilityCoroutine(private val context: Context, private val fragment: WeeklyScheduleFragment, private val binding: AvailabilityBinding) : suspend (CoroutineScope) -> Unit {
    /** The form callers launch, with the continuation slot they pass (always null). */
    constructor(context: Context, fragment: WeeklyScheduleFragment, binding: AvailabilityBinding, continuation: Continuation<*>?) : this(context, fragment, binding)

    override suspend fun invoke(p1: CoroutineScope) = run()

    /**
     * Only the handling of the result is moved to the main thread, where views are touched. The
     * duration is sent as a string, so a total of 90 is sent as "90".
     */
    suspend fun run() {
        // A service without a total duration is requested with a 60 minute slot
        val remoteResponse = AvailabilityRequests.fetchRecurrentAvailability(context, fragment.bookingData.professional.userID, fragment.bookingData.serviceData.getTotalDuration().let { if (it == 0) "60" else it.toString() }, null)
        withContext(Dispatchers.Main) {
            val response = remoteResponse.data as RecurrentAvailability?
            if (response != null) {
                // showMessage(false) is called in both branches, so the message is turned off
                // whatever the outcome.
                fragment.showMessage(false)
                fragment.recurrentAvailability = response
                // Slots are filtered before updateSchedules, so the selector gets the
                // scheduledSlots list as it stands after removeMatching.
                ListUtils.removeMatching(fragment.scheduledSlots) { CallbackDispatcher(fragment, 7)(it) as Boolean }
                (binding.recurrentScheduleSelector as WebelRecurrentScheduleSelector).updateSchedules(response, fragment.scheduledSlots)
            } else {
                fragment.showMessage(false)
                // The accept action is DialogActionLambda index 0, which goes back from the
                // screen.
                ErrorDialogs.showRequestError(context, remoteResponse.response, onAcceptWithNoAction = DialogActionLambda(0, fragment))
            }
        }
    }
}
