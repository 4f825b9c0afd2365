/*
 * Fetches edit data for the screen: professionals through loadPersonalInformation, clients through
 * fetchEditCapabilities. The result then goes to profileViewSetupCoroutine on the main dispatcher,
 * which casts its data to EditCapabilities.
 */
package app.profile.personalinfo

import api.sync.loadPersonalInformation
import app.model.AppPreferences
import app.webel.util.ProfileRepository
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun profileInitCoroutine(activity: PersonalInformationActivity) {
    val resultHolder = if (!AppPreferences.isClientUser(activity)) {
        loadPersonalInformation(activity)
    } else {
        ProfileRepository.fetchEditCapabilities(activity)
    }
    withContext(Dispatchers.Main) {
        profileViewSetupCoroutine(resultHolder, activity)
    }
}
