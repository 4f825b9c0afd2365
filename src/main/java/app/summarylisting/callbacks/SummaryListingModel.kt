/*
 * Holds the listing being summarised together with its edit state and its form.
 */
package app.summarylisting.callbacks

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.Listing
import es.zalvivo.webel.models.internal.listing.ListingEdit

class SummaryListingModel : BaseDataModel() {

    lateinit var listing: Listing
    var listingEdit: ListingEdit = ListingEdit()
    var form: Form = Form()

    /**
     * Throws UninitializedPropertyAccessException if it is called before listing is assigned.
     */
    fun getListingCategoryId(): String = listing.categoryId
}
