/*
 * Handles activity results for the verify screen in a single class, where kind decides how the
 * generic result is cast and acted on. Most kinds work on the image slot of the side picked by
 * model.obverseSelected. They either clear that Uri or hand a picked Uri to processImage. The
 * remaining kinds finish the activity, start photo capture, or react to a camera permission
 * answer. When permission is denied, kind 6 falls back to VerifyActionLambda kind 3, which opens
 * the app settings.
 */
package app.verify

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import app.model.ImageUtils
import app.util.AppUtils

/**
 * T is not checked. Kinds 0, 1, 2, 4 and 5 cast to ActivityResult, kind 3 to Uri, and kind 6 and
 * the rest to Boolean. Registering a kind with a contract of another output type throws at
 * callback time.
 */
class VerifyResultCallback<T>(
    val activity: VerifyActivity,
    val kind: Int
) : ActivityResultCallback<T> {

    override fun onActivityResult(obj: T) {
        when (kind) {
            0 -> {
                // ActivityResult: reset image on success
                val result = obj as ActivityResult
                // Unlike kinds 1 and 2, this kind clears the slot on success and then refreshes
                // the image cards. On a cancelled result it does nothing.
                if (result.resultCode == Activity.RESULT_OK) {
                    val model = activity.model
                    if (model.obverseSelected) {
                        model.obverseUri = null
                    } else {
                        model.reverseUri = null
                    }
                    activity.updateImageCards()
                }
            }
            1 -> {
                // ActivityResult: process the picked image, reset on failure
                val result = obj as ActivityResult
                // On failure only the selected side's Uri is cleared. No UI refresh follows here,
                // whereas kind 2 calls updateButtonState.
                if (result.resultCode != Activity.RESULT_OK) {
                    val model = activity.model
                    if (model.obverseSelected) {
                        model.obverseUri = null
                    } else {
                        model.reverseUri = null
                    }
                } else {
                    val data = result.data
                    if (data != null) {
                        // A successful result with no intent or no data Uri is silently ignored.
                        data.data?.let { activity.processImage(it) }
                    }
                }
            }
            2 -> {
                // ActivityResult: process the image at the stored uri, reset on failure
                val result = obj as ActivityResult
                if (result.resultCode != Activity.RESULT_OK) {
                    val model = activity.model
                    if (model.obverseSelected) {
                        model.obverseUri = null
                    } else {
                        model.reverseUri = null
                    }
                    activity.updateButtonState()
                } else {
                    val model = activity.model
                    // The image is read back from the slot of the selected side, which must
                    // already hold a Uri. If that slot is null, nothing is processed.
                    val uri: Uri? = if (model.obverseSelected) model.obverseUri else model.reverseUri
                    uri?.let { activity.processImage(it) }
                }
            }
            3 -> {
                // Uri: process image (null resets)
                val uri = obj as Uri?
                if (uri == null) {
                    val model = activity.model
                    if (model.obverseSelected) {
                        model.obverseUri = null
                    } else {
                        model.reverseUri = null
                    }
                } else {
                    activity.processImage(uri)
                }
            }
            4 -> {
                // ActivityResult: finish activity
                val result = obj as ActivityResult
                // The activity finishes whatever the result code is.
                activity.finish()
            }
            5 -> {
                // ActivityResult: take a photo on success
                val result = obj as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    // Kinds 5 and 6 both start photo capture with reversePickLauncher as the
                    // target launcher.
                    ImageUtils.takePhotoUri(activity, null, activity.reversePickLauncher)
                }
            }
            6 -> {
                // Boolean: permission result
                val granted = obj as Boolean
                if (granted) {
                    ImageUtils.takePhotoUri(activity, null, activity.reversePickLauncher)
                } else {
                    // The dialog's action is VerifyActionLambda kind 3, so accepting it opens the
                    // app settings.
                    AppUtils.showCameraPermissionDialog(
                        VerifyActionLambda(activity, 3),
                        activity
                    )
                }
            }
            else -> {
                // Boolean: permission result
                obj as Boolean
                // The Boolean is cast but never read, so the picker opens with the obverse and
                // capture launchers whether or not permission was granted.
                ImageUtils.launchImagePicker(
                    activity,
                    null,
                    activity.obversePickLauncher,
                    activity.captureLauncher,
                    false
                )
            }
        }
    }
}
