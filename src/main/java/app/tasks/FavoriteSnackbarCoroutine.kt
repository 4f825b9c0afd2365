/*
 * Reacts to a fetched listing result. A non-null Boolean in the result's data shows a three-second
 * snackbar that offers the favourites list. A null one rolls this listing back to not favourite.
 * The new snackbar replaces activity.extraHelper, so any helper already held there is set to state
 * 3 first.
 */
package app.tasks

import android.text.SpannableStringBuilder
import app.badges.ApiResult
import app.data.TextStyler
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import snackbar.SnackbarFactory

class FavoriteSnackbarCoroutine(private val result: ApiResult, private val listingId: String, private val activity: ListingListActivity) {
    suspend fun run(){
        val favorite = result.data as Boolean?
        if (favorite != null) {
            if (activity.extraHelper != null) activity.extraHelper!!.setState(3)
            val rightAction =
                TextStyler(activity, R.string.see_favorite_list)
            rightAction.setText(R.string.see_favorite_list)
            val action: SpannableStringBuilder = rightAction.build()
            val snackbar = SnackbarFactory.createSnackbar(
                activity.binding.guideline75 as WebelEmptyRecyclerView,
                R.drawable.ic_tick_snackbar,
                R.string.save_in_favorites,
                action,
                duration = 3000
            )
            // The snackbar's callback is a ListingActions of kind 7, and the snackbar stays
            // reachable through extraHelper until the next replacement.
            snackbar.callback = ListingActions(activity, 7)
            activity.extraHelper = snackbar
            snackbar.show()
        } else {
            // The one-entry map changes only this listing's flag, to false.
            val favorites = HashMap<String, Boolean>()
            favorites[listingId] = false
            activity.applyFavoriteChanges(favorites)
        }

    }
}
