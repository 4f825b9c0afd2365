/*
 * Fetches a service by id, sending addressId as the contract id, then hands the result and the
 * closeIfCancelled flag to ServiceLoadedHandler on the main thread.
 */
package app.payment

import android.content.Context
import api.sync.ApiRequests2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServiceFetchTask(
    private val context: Context,
    private val serviceId: String,
    private val addressId: String,
    private val closeIfCancelled: Boolean,
    private val presenter: ServiceDetailsPresenter
) {
    suspend fun run() {
        val result = ApiRequests2.getService(context, serviceId = serviceId, contractId = addressId)
        withContext(Dispatchers.Main) {
            ServiceLoadedHandler(result, context, closeIfCancelled, presenter).invoke()
        }
    }
}
