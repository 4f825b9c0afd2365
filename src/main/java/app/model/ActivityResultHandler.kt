/*
 * Acts on a Boolean result: true starts the image picker through ImageUtils and reports a null
 * Uri, false asks ImageUtils.takePhotoUri for a Uri and reports it. The launchers are only passed
 * through, and onUriResult, if set, is called after either branch.
 */
package app.model

import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import android.app.Activity
import android.content.Intent
import androidx.activity.result.PickVisualMediaRequest
import android.net.Uri

class ActivityResultHandler(
    val activity: Activity,
    val permission_RESUlt_LAUNCHER: ResultLauncher<String>?,
    val photo_PICK_LAUNCHER: ResultLauncher<Intent>,
    val take_PICK_LAUNCHER: ResultLauncher<PickVisualMediaRequest>,
    val generate_IMAGE_URI_LAUNCHER: ResultLauncher<String>?,
    val generate_IMAGE_PERMISSION_LAUNCHER: ResultLauncher<Intent>,
    val onUriResult: ((Uri?) -> Unit)?,
    val isMultipleSelection: Boolean) :(Any?) -> Unit{

    override fun invoke(isGranted: Any?) {
        // A null or non-Boolean argument makes this cast throw before any launcher or callback
        // runs.
        val uri = if (isGranted as Boolean) {
                ImageUtils.launchImagePicker(activity,
                    permission_RESUlt_LAUNCHER,
                    photo_PICK_LAUNCHER,
                    take_PICK_LAUNCHER,
                    isMultipleSelection)
                null
            }
            else ImageUtils.takePhotoUri(activity,
                    generate_IMAGE_URI_LAUNCHER,
                    generate_IMAGE_PERMISSION_LAUNCHER)
        onUriResult?.invoke(uri)
    }

}
