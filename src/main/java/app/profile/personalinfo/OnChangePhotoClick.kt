/*
 * Handles a click on the change-photo control. With no stored original image it opens the photo
 * picker straight away. Otherwise it clears focus from the name, email and phone fields and opens
 * a photo viewer on that one image, which is editable only when the stored edit capabilities allow
 * image editing.
 */
package app.profile.personalinfo

import android.net.Uri
import android.view.View
import app.model.EditPermission
import app.model.ActivityNavigator as SnackbarBuilder
import collections.CollectionUtils
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity

class OnChangePhotoClick(private val activity: PersonalInformationActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val userOriginalImage = UserSingleton.getUserOriginalImage(activity)
        // A blank string, whether empty or whitespace only, counts as having no image.
        if (userOriginalImage.isBlank()) {
            activity.openPhotoPicker()
        } else {
            activity.binding.apply {
                wtilName.clearFocus()
                wtilEmail.clearFocus()
                wtilPhone.clearFocus()
                SnackbarBuilder(activity, activity.secondResultLauncher5).photoViewerIntent(
                    CollectionUtils.toArrayList(Uri.parse(userOriginalImage)),
                    if (activity.dataModel.editCapabilities!!.canEditImage) {
                        EditPermission.Editable
                    } else {
                        EditPermission.None
                    },
                    null
                )
            }
        }
    }
}
