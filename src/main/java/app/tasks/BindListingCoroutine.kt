/*
 * Inserts one listing into the activity's bookButton loading recycler view, at the position read
 * from the shared reference's element as a nullable Int.
 */
package app.tasks

import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.user.ListingData
import kotlin.jvm.internal.Ref

class BindListingCoroutine(private val activity: ListingListActivity, private val listing: ListingData, private val ref: Ref.ObjectRef<*>) {
    suspend fun run(){
        (activity.binding.bookButton as WebelLoadingRecyclerView<Any>).insertItem(listing, ref.element as Int?)
    }
}
