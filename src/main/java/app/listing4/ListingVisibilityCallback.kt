package app.listing4

import api.sync.ListingApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Callbacks of the listing detail screen that take a value: 1, a field of the form expanded (the
 * value is its position), so the cards are laid out again; 3, the answer of the publish dialog:
 * true publishes the hidden listing again and reloads it.
 */
class ListingVisibilityCallback(
    private val presenter: ListingDetailPresenter,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> presenter.getRootLayout()?.requestLayout()
            3 -> {
                if (value != true) return
                val context = presenter.getContext2() ?: return
                val listingId = presenter.model.listing.listingId
                presenter.launchCoroutine {
                    val published = ListingApi.updateListingState(context, listingId, false).data as Boolean?
                    withContext(Dispatchers.Main) {
                        if (published == true) presenter.loadListing(listingId)
                    }
                }
            }
        }
    }
}
