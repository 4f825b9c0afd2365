/*
 * Passes the contract's rating id to ActivityNavigator.ratingViewerIntent; when the id is null,
 * nothing is called.
 */
package app.warranty

import android.content.Context
import app.model.ActivityNavigator
import es.zalvivo.webel.models.internal.service.Contract

class OpenRatingAction(
    private val contract: Contract,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        contract.rating.id?.let { ratingId ->
            ActivityNavigator(context).ratingViewerIntent(ratingId = ratingId)
        }
    }
}
