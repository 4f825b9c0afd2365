package app.listing4

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Results of the screens the listing detail opens, told apart by index: 0, the phone verification
 * (once verified, the publish dialog follows); 1, the listing summary, and 2, the review flow
 * (the listing is loaded again). A cancelled result changes nothing.
 */
class ListingResultHandler(
    private val presenter: ListingDetailPresenter,
    private val index: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        when (index) {
            0 -> presenter.showPublishDialog()
            else -> presenter.loadListing(presenter.model.listing.listingId)
        }
    }
}
