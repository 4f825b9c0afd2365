/*
 * Loads a rating by id and hands the result to RatingResultLambda on the main dispatcher, which
 * updates the view.
 */
package app.ratings.details

import android.content.Context
import app.util.AppUtils.fetchRating
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadRatingLambda(val context: Context, val ratingId: String, val view: RatingDetailsView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = fetchRating(context, null, ratingId, false)
        // The result is handled on the main thread because RatingResultLambda changes the view's
        // model and cards.
        withContext(Dispatchers.Main, RatingResultLambda(result, context, view))
    }
}
