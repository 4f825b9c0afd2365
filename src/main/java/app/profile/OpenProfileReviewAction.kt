/*
 * Handles the see-all link by opening the ratings screen for the loaded user's id, so user must
 * already be assigned.
 */
package app.profile

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity

class OpenProfileReviewAction(private val activity: MyProfileActivity) : () -> Unit {
    override operator fun invoke() {
        with(ActivityNavigator(activity)) {
            this.ratingsIntent(userId = activity.dataModel.user.id)
        }
    }
}
