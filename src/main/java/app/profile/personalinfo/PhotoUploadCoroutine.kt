/*
 * Uploads the photo described by the JSON object through the client or the professional call,
 * chosen by user type. It then passes the result to photoSaveCoroutine.
 */
package app.profile.personalinfo

import api.sync.loadImageUrl
import app.model.AppPreferences
import app.webel.util.ProfileRepository
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun photoUploadCoroutine(activity: PersonalInformationActivity, jsonParser: JsonObject) {
    val resultHolder = if (AppPreferences.isClientUser(activity)) {
        ProfileRepository.uploadImage(activity, jsonParser, true)
    } else {
        loadImageUrl(activity, jsonParser, true)
    }
    // photoSaveCoroutine changes views, so it runs on the main dispatcher. The upload itself runs
    // on the caller's dispatcher.
    withContext(Dispatchers.Main) {
        photoSaveCoroutine(resultHolder, activity)
    }
}
