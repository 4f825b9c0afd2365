/*
 * Reacts to a favorite request result on the listing screen: non-null data replaces the current
 * snackbar helper with a new one, and null data marks the listing through applyFavoriteChanges.
 */
package app.tasks

import app.badges.ApiResult
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import snackbar.SnackbarFactory

suspend fun FavoriteResultCoroutine(
    result: ApiResult,
    listingId: String,
    activity: ListingListActivity
) {
    if (result.data != null) {
        activity.extraHelper?.setState(3)
        // The new snackbar shows for 3000 ms on emptyRecyclerView; the !! throws if that view is
        // null.
        activity.extraHelper = SnackbarFactory.create(
            activity.binding.emptyRecyclerView!!,
            R.drawable.ic_cross_snackbar,
            R.string.delete_from_favorites,
            duration = 3000
        )
        activity.extraHelper?.show()
    } else {
        activity.applyFavoriteChanges(hashMapOf(listingId to true))
    }
}
