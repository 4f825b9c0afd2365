/*
 * Handles a tap on the profile photo area. The stored client flag decides whether the client or
 * the professional image set is checked. With no original image, the tap opens the image picker if
 * the capabilities allow editing. Otherwise it opens the photo viewer on the xl image, editable or
 * read-only according to the same capability.
 */
package app.editprofile

import android.net.Uri
import android.view.View
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import app.model.AppPreferences
import app.model.EditPermission as PhotoViewerState
import strings.StringUtils
import app.model.ActivityNavigator as SnackbarBuilder
import collections.CollectionUtils

internal class EditProfilePhotoClickListener(private val activity: EditProfileActivity) : (View) -> Unit {
    override fun invoke(p1: View) {
        val isClient = AppPreferences.isClientUser(activity)
        // Only the image set matching the flag counts: a client with an empty client original goes
        // to the picker even when a professional original exists.
        if (!(isClient && StringUtils.isNotEmpty(UserSingleton.user.client.imageSet.original)
            || !isClient && StringUtils.isNotEmpty(UserSingleton.user.professional.imageSet.original))
        ) {
            // With an empty original image, a tap opens the picker, but only when editing the
            // image is allowed.
            if (activity.dataModel.editCapabilities.canEditImage) {
                activity.openImagePicker()
            }
        } else {
            // The viewer gets a one-item list parsed from the xl URL rather than the original. It
            // is editable only when image editing is allowed.
            SnackbarBuilder(activity, activity.galleryLauncher).photoViewerIntent(
                CollectionUtils.toArrayList(
                    Uri.parse(
                        if (isClient) {
                            UserSingleton.user.client.imageSet.xl
                        } else {
                            UserSingleton.user.professional.imageSet.xl
                        }
                    )
                ), if (activity.dataModel.editCapabilities.canEditImage) {
                    PhotoViewerState.Editable
                } else PhotoViewerState.None,
                null
            )
        }
    }
}
