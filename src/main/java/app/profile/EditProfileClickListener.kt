/*
 * Edit-icon listener that launches EditProfileActivity through an ActivityNavigator tied to
 * activityResultLauncher.
 */
package app.profile

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity

class EditProfileClickListener(
    private val activity: MyProfileActivity,
) : (View) -> Unit {

    override fun invoke(view: View) = with(
        ActivityNavigator(
            activity,
            activity.activityResultLauncher
        )
    ) {
        // The empty let turns the launch result into Unit, so the expression-bodied invoke fits
        // the (View) -> Unit type.
        launch(Intent(activity, EditProfileActivity::class.java)).let { }
    }
}
