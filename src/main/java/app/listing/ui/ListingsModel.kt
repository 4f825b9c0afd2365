/*
 * Holds the activity's listing rows and the selected id; findListing returns the first row whose
 * listingId matches, or null if none does.
 */
package app.listing.ui

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.listing.Listing

class ListingsModel : BaseDataModel() {

    val listings: ArrayList<Listing> = ArrayList()
    var selectedListingId: String = ""

    fun findListing(listingId: String): Listing? {
        return listings.find { it.listingId == listingId }
    }
}
