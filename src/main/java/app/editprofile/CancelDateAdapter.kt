package app.editprofile

import api.ErrorDialogs
import app.webel.util.ProfileRepository
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the description typed on the edit-profile screen. On success the screen closes; a failed
 * request is kept in the data model (shown again by the save button until the text changes).
 */
internal class CancelDateAdapter(private val activity: EditProfileActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val description = activity.binding.tilDescription.editText?.text.toString()
        val result = ProfileRepository.updateDescription(activity, description, true)
        withContext(Dispatchers.Main) {
            activity.setLoading(false, (activity.binding.wlbSave as WebelLowerBar).button)
            if (result.hasError) {
                activity.dataModel.requestError = result.response
                ErrorDialogs.showRequestError(activity, result.response)
            } else {
                activity.finish()
            }
        }
    }
}
