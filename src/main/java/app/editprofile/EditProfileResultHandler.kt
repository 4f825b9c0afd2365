/*
 * Serves as the single activity-result callback for the edit-profile launchers, with the mode
 * deciding how the result is read. The input is cast per mode: an ActivityResult for 0, 1, 2 and
 * 4, a nullable Uri for 3 and a Boolean for 5. A handler registered with the wrong mode fails on
 * the cast.
 */
package app.editprofile

import android.app.Activity.RESULT_OK
import android.net.Uri
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import app.model.ImageUtils
import app.util.AppUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback as ResultCallback

internal class EditProfileResultHandler<T>(
    private val activity: EditProfileActivity,
    private val mode: Int,
) : ResultCallback<T> {
    override fun onActivityResult(p1: T) {
        when (mode) {
            // Results other than RESULT_OK, such as a cancel, are ignored here and in modes 1, 2
            // and 4.
            0 -> if ((p1 as ActivityResult).resultCode == RESULT_OK) {
                activity.openImagePicker()
            }
            1 -> if ((p1 as ActivityResult).resultCode == RESULT_OK) {
                // Uploads the Uri returned in the result intent; nothing happens when the intent
                // or its data is null.
                p1.data?.data?.let { activity.uploadImage(it) }
            }
            2 -> if ((p1 as ActivityResult).resultCode == RESULT_OK) {
                // Uploads the Uri stored earlier in the data model, not one taken from the result.
                activity.dataModel.photoUri?.let(activity::uploadImage)
            }
            3 -> (p1 as Uri?)?.let(activity::uploadImage)
            4 -> if ((p1 as ActivityResult).resultCode == RESULT_OK) {
                ImageUtils.takePhotoUri(activity, null, activity.cropLauncher)
            }
            // A false value shows the permission dialog, whose action uses handler mode 3 to open
            // the app settings.
            5 -> if (!(p1 as Boolean)) {
                AppUtils.showCameraPermissionDialog(EditProfileActionHandler(activity, 3), activity)
            } else {
                ImageUtils.takePhotoUri(activity, null, activity.cropLauncher)
            }
            else -> ImageUtils.launchImagePicker(
                activity,
                null,
                activity.cameraLauncher,
                activity.documentLauncher,
                false
            )
        }
    }
}
