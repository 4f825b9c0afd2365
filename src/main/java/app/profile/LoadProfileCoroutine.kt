/*
 * Fetches the profile for the data model's userId through ProfileRepository, then switches to the
 * main dispatcher so BindProfileCoroutine can update views with the result.
 */
package app.profile

import app.webel.util.ProfileRepository
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadProfileCoroutine(
    private val activity: MyProfileActivity
) {
    suspend fun load() {
        val profileResult =
            ProfileRepository.updateProfileField(
                activity,
                activity.dataModel.userId
            )
        withContext(Dispatchers.Main) {
            BindProfileCoroutine(
                activity,
                profileResult
            ).bind()
        }
    }
}
