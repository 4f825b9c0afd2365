/*
 * Opens the rating viewer for the contract's rating; when the rating has no id, nothing happens.
 */
package app.payment

import android.app.Activity
import app.model.ActivityNavigator
import es.zalvivo.webel.models.internal.service.Contract

class RatingOpenAction(private val contract: Contract, private val activity: Activity) {
    operator fun invoke(){
        contract.rating.id?.let {
            ActivityNavigator(activity).ratingViewerIntent(
                 ratingId = it,
            )
        }
    }
}
