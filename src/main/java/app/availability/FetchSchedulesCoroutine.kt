/*
 * Fetches availability for the booking's professional and service duration over the given
 * calendar, then runs ScheduleResultCoroutine on the main dispatcher with that result; the fetch
 * itself runs in the caller's coroutine context.
 */
package app.availability

import android.content.Context
import api.sync.AvailabilityRequests
import com.google.gson.JsonArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import kotlin.jvm.internal.Ref

class FetchSchedulesCoroutine(
    private val context: Context,
    private val owner: OnceServiceSelectDateHourFragment,
    private val result: Ref.ObjectRef<Any?>,
    private val calendar: Calendar
) {
    suspend fun run() {
        val apiResult = AvailabilityRequests.fetchAvailability(
            context,
            owner.bookingData.professional.userID,
            owner.bookingData.serviceData.getTotalDuration().let {
                // A total duration of 0 is sent as "60"; any other value, such as 90, is sent as
                // its own digits.
                if (it == 0) "60" else it.toString()
            },
            (result.element as JsonArray?)?.toString(),
            calendar
        )
        withContext(Dispatchers.Main) {
            ScheduleResultCoroutine(apiResult, owner, context, calendar).run()
        }
    }
}
