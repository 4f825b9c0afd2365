package app.editprofile

import api.sync.loadImageUrl
import app.model.AppPreferences
import app.webel.util.ProfileRepository
import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads the picked profile image, then, on the main thread, stores the returned URL in every
 * size of the user's image set and shows it; loading is cleared either way.
 */
class ProfileImageUploadCoroutine(
    private val activity: EditProfileActivity,
    private val body: JsonObject
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clients and professionals upload through their own endpoints.
        val result = if (AppPreferences.isClientUser(activity)) {
            ProfileRepository.uploadImage(activity, body, true)
        } else {
            loadImageUrl(activity, body, true)
        }
        withContext(Dispatchers.Main) {
            (result.data as String?)?.let { url ->
                if (AppPreferences.isClientUser(activity)) {
                    UserSingleton.user.client.imageSet.setAllSizesEquals(url)
                } else {
                    UserSingleton.user.professional.imageSet.setAllSizesEquals(url)
                }
                activity.loadProfileImage()
            }
            activity.setLoadingOnUi(false)
        }
    }
}
