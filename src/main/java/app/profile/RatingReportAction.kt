/*
 * Handles the see-details action by opening the rating viewer for the given rating id, through an
 * ActivityNavigator built from the activity alone.
 */
package app.profile

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity

class RatingReportAction(private val activity: MyProfileActivity) : (String) -> Unit {
    override operator fun invoke(ratingId: String) {
        with(
            ActivityNavigator(
                activity
            )
        ) {
            this.ratingViewerIntent(ratingId = ratingId)
        }
    }
}
