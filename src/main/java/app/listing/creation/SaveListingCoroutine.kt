/*
 * Final step of the chain. It clears the loading state and then opens creation with the form
 * returned in state. If state holds none, it falls back to the form cached earlier. It shows a
 * request error only when neither form exists.
 */
package app.listing.creation

import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit
import api.ErrorDialogs
import app.badges.ApiResult

class SaveListingCoroutine(
    private val activity: CreateListingActivity,
    private val state: ApiResult,
    private val form: Form?,
    private val category: Category,
    private val edit: ListingEdit
) {

    fun run() {
        activity.setLoadingOnUi(false)
        val freshForm = state.data as Form?
        if (freshForm != null) {
            CreateListingActivity.startCreation(activity, category, freshForm, edit)
        } else if (form != null) {
            CreateListingActivity.startCreation(activity, category, form, edit)
        } else {
            ErrorDialogs.showRequestError(
                activity, state.response
            )
        }
    }
}
