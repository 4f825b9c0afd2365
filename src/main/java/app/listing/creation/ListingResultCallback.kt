/*
 * Handles activity results for the creation screen, with the constructor mode deciding what to do.
 * Mode 0 forwards a returned category. Mode 1 finishes with OK only on OK. Mode 2 always cancels
 * and finishes. Mode 3 passes the child's result code on. Any other mode cancels and finishes only
 * when the result is not OK.
 */
package app.listing.creation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dimens.getSerializableExtraSafe
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.models.internal.category.Category

class ListingResultCallback(
    private val activity: CreateListingActivity,
    private val mode: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val category =
                        result.data?.getSerializableExtraSafe("category", Category::class.java)
                    activity.onCategoryChosen(category)
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                }
            }
            2 -> {
                // The child's result code is ignored here, so even an OK result ends this screen
                // as cancelled.
                activity.setResult(Activity.RESULT_CANCELED, Intent())
                activity.finish()
            }
            3 -> {
                val returnIntent = Intent()
                // Only the result code is forwarded; the child's data is replaced by an empty
                // Intent.
                activity.setResult(result.resultCode, returnIntent)
                activity.finish()
            }
            else -> {
                // An OK result leaves this screen open; any other code cancels it.
                if (result.resultCode != Activity.RESULT_OK) {
                    val returnIntent = Intent()
                    activity.setResult(Activity.RESULT_CANCELED, returnIntent)
                    activity.finish()
                }
            }
        }
    }
}
