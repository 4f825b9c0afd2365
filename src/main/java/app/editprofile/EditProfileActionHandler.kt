/*
 * Maps an integer mode to one edit-profile action: going back for 0 and 2, saving for 1, and
 * opening the app settings for any other value, such as the 3 sent from the camera permission
 * dialog.
 */
package app.editprofile

import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import api.ErrorDialogs
import app.model.ActivityDialogHelper

internal class EditProfileActionHandler(
    private val activity: EditProfileActivity,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0, 2 -> activity.onBackPressedDispatcher.onBackPressed()
            // A stored request error blocks saving: the error dialog is shown and no coroutine is
            // launched.
            1 -> activity.dataModel.requestError?.let {
                ErrorDialogs.showRequestError(
                    activity,
                    it
                )
            } ?: run {
                activity.setLoading(
                    true,
                    (activity.binding.wlbSave as WebelLowerBar).button)
                activity.launchCoroutine(CancelDateAdapter(activity))
            }
            else -> ActivityDialogHelper.openAppSettings(activity, activity.pickLauncher)
        }
    }
}
