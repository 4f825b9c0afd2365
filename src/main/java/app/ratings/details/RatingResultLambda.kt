/*
 * Handles a fetched rating on the main dispatcher: present data shows a message and then binds the
 * rating or calls register, while missing data shows a request error.
 */
package app.ratings.details

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import app.util.AppUtils.showMessage
import es.zalvivo.webel.models.internal.reviews.ExistRatingData
import es.zalvivo.webel.models.internal.reviews.RatingData
import kotlinx.coroutines.CoroutineScope

internal class RatingResultLambda(val result: ApiResult, val context: Context, val view: RatingDetailsView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = result.data as RatingData?
        if (data != null) {
            showMessage(view)
            // Only ExistRatingData fills the cards; any other RatingData goes through register.
            if (data is ExistRatingData) {
                view.model.data = data
                view.bindCards()
            } else {
                view.register()
            }
            return
        }
        ErrorDialogs.showRequestError(context, result.response) {
            // The callback given to the error dialog closes the rating screen.
            view.close()
            Unit
        }
    }
}
