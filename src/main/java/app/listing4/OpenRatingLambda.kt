/*
 * Callback taking a rating id and opening the rating viewer for it.
 */
package app.listing4

import android.app.Activity
import app.model.ActivityNavigator

class OpenRatingLambda(private val activity: Activity) : (String) -> Unit {
    override fun invoke(ratingId: String) {
        ActivityNavigator(activity).ratingViewerIntent(ratingId)
    }
}
