/*
 * Mode 0 stores a non-null Uri as the pending photo; any other mode ignores its argument and opens
 * the image picker.
 */
package app.editprofile

import android.net.Uri
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity

internal class EditProfileUriHandler(
    private val activity: EditProfileActivity,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> (p1 as Uri?)?.also { activity.dataModel.photoUri = it }
            else -> activity.openImagePicker()
        }
    }
}
