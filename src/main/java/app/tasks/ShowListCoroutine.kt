/*
 * Replaces the items of the activity's bookButton loading recycler view with the given list of
 * listings in a single setItems call.
 */
package app.tasks

import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.user.ListingData

class ShowListCoroutine(private val activity: ListingListActivity, private val items: ArrayList<ListingData>) {
    suspend fun run(){
        (activity.binding.bookButton as WebelLoadingRecyclerView<Any>).setItems(items)
    }
}
