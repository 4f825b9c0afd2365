package ui.home

import android.content.Context
import api.sync.ApiRequests2
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the card request for a listing and hands its result to [ServiceClientRefreshCoroutine] on the main thread.
 */
class ServiceDataLoader(
        private val context: Context,
        private val listingUuid: String,
        private val name: String,
        private val fragment: ServiceClientFragment) : suspend (CoroutineScope) -> Unit {

    /** The trailing argument is the caller's continuation slot and is not used. */
    constructor(context: Context, listingUuid: String, name: String, fragment: ServiceClientFragment, unused: Any?) :
        this(context, listingUuid, name, fragment)

    override suspend fun invoke(scope: CoroutineScope) = load()

    /**
     * Must be called from a background coroutine; the request runs on the caller's dispatcher and
     * only the UI step moves to the main thread.
     */
    suspend fun load() {
        val result = ApiRequests2.deleteCard(context, listingUuid, name, true)
        withContext(Dispatchers.Main) {
            ServiceClientRefreshCoroutine(result, fragment, listingUuid).refresh()
        }
    }
}
