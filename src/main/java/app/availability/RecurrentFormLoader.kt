package app.availability

import android.content.Context
import api.ErrorDialogs
import api.sync.AvailabilityRequests
import app.bindings.AddEventBinding
import com.google.gson.JsonArray
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector
import es.zalvivo.webel.models.internal.availability.RecurrentAvailability
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the professional's recurrent availability for the weekly service schedule, leaving out
 * the requests in [requestIds] (null: none), and hands it to the schedule selector.
 */
class RecurrentFormLoader(
    private val context: Context,
    private val fragment: WeeklyServiceScheduleFragment,
    private val requestIds: Ref.ObjectRef<JsonArray>,
    private val binding: AddEventBinding,
) : suspend (CoroutineScope) -> Unit {
    /** The form callers launch, with the continuation slot they pass (always null). */
    constructor(context: Context, fragment: WeeklyServiceScheduleFragment, requestIds: Ref.ObjectRef<JsonArray>, binding: AddEventBinding, continuation: Continuation<*>?) :
        this(context, fragment, requestIds, binding)

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        // A service without a total duration is requested with a 60 minute slot
        val duration = fragment.bookingData.serviceData.getTotalDuration().let { if (it == 0) "60" else it.toString() }
        val remoteResponse = AvailabilityRequests.fetchRecurrentAvailability(
            context, fragment.bookingData.professional.userID, duration, requestIds.element?.toString()
        )
        withContext(Dispatchers.Main) {
            fragment.showMessage(false)
            val response = remoteResponse.data as RecurrentAvailability?
            if (response != null) {
                fragment.recurrentAvailability = response
                (binding.recurrentScheduleSelector as WebelRecurrentScheduleSelector).updateSchedules(response, fragment.selectedSchedules)
            } else {
                // On failure the error dialog goes back when closed.
                ErrorDialogs.showRequestError(context, remoteResponse.response) {
                    fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }
    }
}
