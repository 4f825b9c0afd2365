/*
 * Runs on the main thread with the createListing result. A String in data is taken as the new
 * listing id, stored in a fresh ListingEdit, and the form step is launched with the form cached
 * for the category. A null id only clears the loading state.
 */
package app.listing.creation

import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.listing.ListingEdit
import app.badges.ApiResult

class LoadListingEditCoroutine(
    private val state: ApiResult,
    private val activity: CreateListingActivity,
    private val category: Category
) {

    fun run() {
        // Non-null data that is not a String throws ClassCastException here.
        val listingId = state.data as String?

        if (listingId != null) {
            val listingEdit = ListingEdit()
            listingEdit.listingId = listingId
            // Loading stays shown through the form step, and SaveListingCoroutine clears it.
            activity.setLoadingOnUi(true)
            val form = FormsSingleton.getFormFromId(category.formId)
            activity.launchCoroutine {
                LoadFormCoroutine(activity, category, form, listingEdit).run(this)
            }
        } else {
            activity.setLoadingOnUi(false)
        }
    }
}
