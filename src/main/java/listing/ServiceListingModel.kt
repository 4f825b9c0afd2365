package listing

import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit

/**
 * State of the listing's services step: the listing being edited, its category and category form,
 * and whether the main form was edited since the last save.
 */
class ServiceListingModel : BaseDataModel() {
    var listingEdit = ListingEdit()
    var categoryId = ""
    lateinit var categoryForm: Form
    var hasUnsavedChanges = false
}
