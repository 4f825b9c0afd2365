package app.listing4

import android.content.Context
import api.sync.FormsRepository
import api.sync.ListingApi
import app.util.AppUtils
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the professional's listing, then its category's form (the questions its answers fill),
 * and shows the whole detail screen; on a failed listing request only the loading goes away.
 * continuation is not read.
 */
class ListingFetchCoroutine(
    private val context: Context,
    private val listingId: String,
    private val presenter: ListingDetailPresenter,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val listing = ListingApi.fetchListingDetails(context, listingId).data as ListingDetails?
        if (listing == null) {
            withContext(Dispatchers.Main) { AppUtils.showMessage(presenter, false) }
            return
        }
        val category = CategorySingleton.searchCategoryFromId(listing.categoryId) ?: Category()
        val formResult = FormsRepository.storeForms(context, category.formId, FormsSingleton.getFormFromId(category.formId)?.eTag)
        withContext(Dispatchers.Main) {
            presenter.model.listing = listing
            presenter.model.category = category
            presenter.model.listingDetails = formResult.data as Form? ?: Form()
            AppUtils.showMessage(presenter, false)
            presenter.bindCards()
        }
    }
}
