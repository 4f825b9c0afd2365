/*
 * Loads client services for the fragment's selected status and current listing, then hands the
 * result to ServiceListingsLoader on the main dispatcher. It can be used as a suspend lambda over
 * CoroutineScope, where invoke ignores the scope and calls load.
 */
package ui.home

import android.content.Context
import app.badges.ApiResult
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.ApiRequests2

class ServiceClientLoadCoroutine2(
    private val context: Context,
    private val fragment: ServiceClientFragment,
) : suspend (CoroutineScope) -> Unit {

    /** The trailing argument is the caller's continuation slot and is not used. */
    constructor(context: Context, fragment: ServiceClientFragment, unused: Any?) : this(context, fragment)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // Status and listing id are read when load starts, so later changes do not affect this
        // request.
        val status = ServiceClientFragment.selectedStatus(fragment)
        val listingId = fragment.currentListingId
        val result: ApiResult =
            ApiRequests2.getClientServices(context, status, listingId, true)
        withContext(Dispatchers.Main) {
            ServiceListingsLoader(result, fragment).load()
        }
    }

}
