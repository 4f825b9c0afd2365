package listing

import es.zalvivo.webel.models.Professional
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingDetails

/**
 * State of the listing details screen: the listing with its answers, its category, the category's
 * form (listingDetails) that the answers fill, and the professional who offers it.
 */
class ListingDetailsModel : BaseDataModel() {
    var listing = ListingDetails()
    var category = Category()
    var listingDetails = Form()
    var professional = Professional()
}
