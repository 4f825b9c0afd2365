/*
 * Receives a picked image as a Uri plus an image string and starts the upload. Mode 0 casts the
 * activity to the edit-profile screen and runs its upload coroutine. Any other mode casts it to
 * the personal-information screen and calls its upload function. The activity must match the mode,
 * or the cast fails.
 */
package app.editprofile

import android.net.Uri
import com.google.gson.JsonObject
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import app.profile.personalinfo.photoUploadCoroutine

internal class ImagePickedHandler(
    private val activity: BaseActivity<*>,
    private val mode: Int,
) : (Uri?, String?) -> Unit {
    override fun invoke(uri: Uri?, image: String?) {
        when (mode) {
            // Both values are needed; if either is null, no upload starts and the loading state is
            // cleared.
            0 -> if (uri != null && image != null) {
                (activity as EditProfileActivity).apply {
                    dataModel.photoUri = uri
                    // The request body is a JSON object whose single "image" property holds the
                    // string as received.
                    launchCoroutine(ProfileImageUploadCoroutine(this, JsonObject().apply {
                        addProperty("image", image)
                    }))
                }
            } else {
                (activity as EditProfileActivity).setLoadingOnUi(false)
            }
            else -> if (uri != null && image != null) {
                (activity as PersonalInformationActivity).apply {
                    dataModel.photoUri = uri
                    // The upload runs inside a lambda given to launchCoroutine, taking the
                    // activity through the apply receiver.
                    launchCoroutine { photoUploadCoroutine(this@apply, JsonObject().apply {
                        addProperty("image", image)
                    }) }
                }
            } else {
                (activity as PersonalInformationActivity).setLoadingOnUi(false)
            }
        }
    }
}
