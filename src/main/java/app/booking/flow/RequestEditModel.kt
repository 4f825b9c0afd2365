package app.booking.flow

import app.model.LeadType
import app.ui2.TwoButtonsView
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import es.zalvivo.webel.models.internal.request.Request

class RequestEditModel : BaseDataModel() {
    var request : Request = Request()
    var listingEdit: ListingEdit? = null
    var form: Form? = null
    var category: Category = Category()
    var hasChanges: Boolean = false
    var hasPendingUpload: Boolean = false

    /**
     * Set when the screen is opened to change the date (showRating: scroll to the date card once the
     * request has loaded) and to show a snackbar (showFullRating).
     */
    var showRating: Boolean = false
    var showFullRating: Boolean = false

    /**
     * Excluded from serialization, since a view cannot be saved with the model.
     */
    @Transient
    lateinit var twoButtonsComponent: TwoButtonsView

    fun isBreakdown(): Boolean {
        return this.request.viewType == LeadType.CLIENT_LEAD
    }
    fun isClientRequest(): Boolean {
        return this.request.viewType == LeadType.CLIENT_REQUEST
    }
    fun isProfessionalRequest(): Boolean {
        return this.request.viewType == LeadType.PROFESSIONAL_REQUEST
    }
    /**
     * Reads the nested name fields directly, so the user and its name must be set.
     */
    fun getUserName(): String {
        return this.request.user.name.getName()
    }

    /**
     * A request without a status counts as not pending.
     */
    fun isPending(): Boolean {
        return request.status?.isPending() ?: false
    }

    /**
     * A request counts as accepted once a ticket was issued for it; until then it has none.
     */
    fun isAccepted(): Boolean {
        return request.ticket != null
    }
}
