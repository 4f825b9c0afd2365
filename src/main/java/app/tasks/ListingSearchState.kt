/*
 * Holds the listing screen's search state: the chosen address, filters, question queries and
 * booking data, whose category supplies the id and name. Helpers compare a new set of question
 * queries with the saved set. Other helpers resolve the favourite address from the account of a
 * logged-in user or, for guests, from local preferences.
 */
package app.tasks

import android.content.Context
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.GenericFilter
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import app.model.AppPreferences
import strings.StringUtils

class ListingSearchState : BaseDataModel() {
    var address: Address? = null
    var selectedAddressId: String? = null
    var searchQuery: String? = null
    var availabilityFilter: AvailabilityFilterInner? = null
    var selectedWorkAreaId: String? = null
    /** The listing a guest tried to mark as favourite, kept while they log in. */
    var pendingListingId: String? = null
    var firstSearch = true
    var searchKeyword: String = ""
    val bookingData = BookingData()
    /**
     * This list is fixed, so callers change its contents in place and cannot replace it.
     */
    val questionQueries = arrayListOf<QuestionQuery>()
    var genericFilter = GenericFilter()

    fun getCategoryId(): String {
        return bookingData.category.id
    }

    fun getCategoryName(): String {
        return bookingData.category.name
    }

    /**
     * Reports a change when the sizes differ or when any saved query has no new query with the
     * same questionID and number. For example, a saved (q1, 2) against a new (q1, 3) returns true.
     * Matching runs only from saved to new, so duplicate entries are not counted.
     */
    fun questionsChanged(newQueries: ArrayList<QuestionQuery>): Boolean {
        if (newQueries.size == questionQueries.size) {
            questionQueries.forEach { savedQuery ->
                newQueries.find { it.questionID == savedQuery.questionID && it.number == savedQuery.number } ?: return true
            }
            return false
        }
        return true
    }

    fun isFavoriteAddressMissing(context: Context): Boolean {
        // Returns true only when no address is selected and neither the account nor preferences
        // hold a favourite.
        return selectedAddressId == null && UserSingleton.user.client.getNullableFavoriteAddress() == null && AppPreferences.getFavoriteAddress(context) == null
    }

    fun isSameWorkArea(context: Context): Boolean {
        // Only work area ids are compared, so a missing favourite and a missing address (both
        // null) count as the same area.
        val favoriteAddress = if (isUserLogged()) UserSingleton.user.client.getNullableFavoriteAddress() else AppPreferences.getFavoriteAddress(context)
        return favoriteAddress?.workAreaId == address?.workAreaId
    }

    fun loadFavoriteAddress(context: Context) {
        // A blank user id counts as a guest and reads the favourite from preferences; otherwise
        // the account's favourite is used, which may be null.
        address = if (StringUtils.isBlank(UserSingleton.user.id)) AppPreferences.getFavoriteAddress(context) else UserSingleton.user.client.getNullableFavoriteAddress()
    }
}
