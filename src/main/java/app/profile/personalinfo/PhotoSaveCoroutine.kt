/*
 * Applies a photo upload result. A non-null string in the data becomes every image size of the
 * client or professional profile, depending on user type, and the photo is reloaded.
 */
package app.profile.personalinfo

import app.badges.ApiResult
import app.model.AppPreferences
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity

suspend fun photoSaveCoroutine(resultHolder: ApiResult, activity: PersonalInformationActivity) {
    (resultHolder.data as String?)?.let { s ->
        if (AppPreferences.isClientUser(activity)) {
            UserSingleton.user.client.imageSet.setAllSizesEquals(s)
        } else {
            UserSingleton.user.professional.imageSet.setAllSizesEquals(s)
        }
        activity.loadPhoto()
    }
    // This runs even when data is null, so a failed upload still ends the loading state.
    activity.setLoadingOnUi(false)
}
