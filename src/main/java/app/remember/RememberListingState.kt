package app.remember

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.listing.ListingEdit

/**
 * State of the listing reminder step: the listing being edited and its category id.
 */
class RememberListingState : BaseDataModel() {
    var edit = ListingEdit()
    var categoryId = ""
}
