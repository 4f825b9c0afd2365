package app.payment

import android.content.Context
import api.sync.ApiRequests2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the listing id for a service and applies it on the main thread.
 */
class ChatIdFetchTask(private val context: Context, private val presenter: ServiceDetailsPresenter, private val serviceId: String) {
    suspend fun run() {
        // The value returned by getPhone is the phone number ChatIdUpdater calls.
        val result = ApiRequests2.getPhone(context, serviceId, true)
        withContext(Dispatchers.Main) {
            ChatIdUpdater(result, presenter).invoke()
        }
    }
}
