/*
 * Saves the listing info to the server and reports the outcome through the callback. The save runs
 * in the launching context, and the result is handled on the main dispatcher, where the next
 * button's loading state is turned off in both cases. On success, the state is marked unchanged
 * and takes the returned edit before callback(true). On failure, the state is left as it was and
 * callback(false) is called.
 */
package app.listing2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import api.sync.ListingApi
import com.google.gson.JsonObject
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.professionals.listing.creation.infoListing.InfoListingActivity
import es.zalvivo.webel.models.internal.listing.ListingEdit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListingInfoCoroutine(private val activity: InfoListingActivity, private val source: JsonObject, private val callback: (Boolean) -> Unit) : suspend (CoroutineScope) -> Unit {
    /** The form callers launch, with the continuation slot they pass (always null). */
    constructor(activity: InfoListingActivity, source: JsonObject, callback: (Boolean) -> Unit, continuation: Continuation<*>?) : this(activity, source, callback)

    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        val remoteResponse = ListingApi.saveListing(activity, source, activity.state.edit.listingId, "info", true)
        withContext(Dispatchers.Main) {
            val response = remoteResponse.data as ListingEdit?
            if (response != null) {
                activity.setLoading(false, (activity.binding.wlbNext as WebelLowerBar).button)
                // hasChanges is cleared before the callback runs, so a callback that checks for
                // unsaved changes sees none.
                activity.state.run {
                    hasChanges = false
                    edit = response
                }
                callback(true)
            } else {
                activity.setLoading(false, (activity.binding.wlbNext as WebelLowerBar).button)
                callback(false)
            }
        }
    }
}
