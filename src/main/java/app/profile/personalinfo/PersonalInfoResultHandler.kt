/*
 * Routes each result for the personal information screen by kind, casting the untyped result to
 * what that launcher returns: an ActivityResult, a nullable Uri or a permission Boolean.
 * Successful picks and captures end in uploadPhoto. A successful settings or permission step moves
 * on to the photo picker, or to taking a photo through the fourth launcher. A denied camera
 * permission shows a dialog whose action is PersonalInfoActionLambda kind 3. Each handler instance
 * serves one kind, so its cast must match the launcher it is registered with.
 */
package app.profile.personalinfo

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.ImageUtils
import app.util.AppUtils
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity

/**
 * Handler for `ActivityResultCallback`.
 */
class PersonalInfoResultHandler<T>(
    val context: PersonalInformationActivity,
    val kind: Int,
) : ActivityResultCallback<T> {
    override fun onActivityResult(o: T) {
        when (kind) {
            0 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    context.handleResultOk()
                }
            }

            1 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    context.openPhotoPicker()
                }
            }

            2 -> { // Set profile photo on success
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data?.data?.let { context.uploadPhoto(it) }
                }
            }

            3 -> { // Captured photo result callback
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // The capture result carries no uri, so the upload uses dataModel.photoUri,
                    // which PersonalInfoUriOrClickLambda kind 0 sets; if it is null nothing is
                    // uploaded.
                    context.dataModel.photoUri?.let { context.uploadPhoto(it) }
                }
            }

            4 -> {
                // A null uri is ignored and nothing is uploaded.
                val uri = o as Uri?
                if (uri != null) {
                    context.uploadPhoto(uri)
                }
            }

            5 -> {
                val result = o as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    ImageUtils.takePhotoUri(
                        context,
                        null,
                        context.fourthResultLauncher,
                    )
                }
            }

            6 -> { // Permission callback lambda
                val isGranted = o as Boolean
                if (!isGranted) {
                    AppUtils.showCameraPermissionDialog(
                        PersonalInfoActionLambda(
                            context = context,
                            kind = 3,
                        ),
                        context = context,
                    )
                } else {
                    ImageUtils.takePhotoUri(
                        context,
                        null,
                        context.fourthResultLauncher,
                    )
                }
            }

            else -> {
                // The Boolean is cast but never read, so the image picker opens whatever its value
                // is.
                o as Boolean
                ImageUtils.launchImagePicker(
                    context,
                    null,
                    context.thirdResultLauncher,
                    context.fifthResultLauncher,
                    false,
                )
            }
        }
    }
}
