/*
 * Ends the loading state of the activity's bookButton recycler view: it hides the veil first, then
 * turns loading off.
 */
package app.tasks

import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity

class ClearListCoroutine(private val activity: ListingListActivity) {
    suspend fun run(){
        (activity.binding.bookButton as WebelLoadingRecyclerView<Any>).hideVeil()
        (activity.binding.bookButton as WebelLoadingRecyclerView<Any>).setLoading(false)
    }
}
