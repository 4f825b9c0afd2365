/*
 * Fetches the user's edit capabilities, then switches to the main dispatcher to set up the
 * edit-profile screen. On success it stores the capabilities and fills in the description. It also
 * attaches the save, photo and text listeners and shows or hides the photo and description
 * controls. On failure it shows the request error. A null data value counts as failure, whatever
 * the response holds.
 */
package app.editprofile

import androidx.core.view.isGone
import app.ui2.DelegatingTextWatcher
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import api.ErrorDialogs
import app.webel.util.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EditProfileDataLoader(private val activity: EditProfileActivity) {
    suspend fun load() {
        val deferred = ProfileRepository.fetchEditCapabilities(activity)
        withContext(Dispatchers.Main) {
            (deferred.data as es.zalvivo.webel.models.internal.EditCapabilities?)?.let { editCapabilities ->
                activity.dataModel.editCapabilities = editCapabilities
                (activity.binding.wlbSave as WebelLowerBar).setButtonEnable(false)
                // The description is set before the text watcher is added further down, so this
                // setText does not reach that watcher, and the save button stays disabled until
                // the user edits.
                activity.binding.tilDescription.editText?.setText(UserSingleton.user.client.description)
                activity.loadProfileImage()
                (activity.binding.wlbSave as WebelLowerBar).setOnSafeButtonClickListener(
                    EditProfileActionHandler(
                        activity,
                        1
                    )
                )
                activity.binding.clPhoto.apply {
                    setDefaultTouchListener()
                    setOnSafeClickListener(EditProfilePhotoClickListener(activity))
                }
                // Mode 1 of the Uri handler ignores its argument and opens the image picker.
                activity.binding.ivChangePhoto.setOnSafeClickListener(EditProfileUriHandler(activity, 1))
                activity.binding.tilDescription.editText?.addTextChangedListener(
                    DelegatingTextWatcher(activity, 12)
                )
                // Image and description editing are gated separately by the fetched capabilities.
                activity.binding.ivChangePhoto.isGone = !editCapabilities.canEditImage
                activity.binding.tilDescription.isEnabled = editCapabilities.canEditDescription
                // Loading ends only after every listener and the capability gating are in place.
                activity.setLoadingOnUi(false)
            } ?: run {
                // Loading ends before the dialog appears; accepting the dialog runs action mode 0,
                // which goes back.
                activity.setLoadingOnUi(false)
                ErrorDialogs.showRequestError(
                    activity,
                    deferred.response,
                    onAcceptWithNoAction = EditProfileActionHandler(activity, 0)
                )
            }
        }
    }
}
