/*
 * Sends the edited profile JSON through UserRequests.sendRequest with the application context. The
 * result then goes to profileSaveCoroutine on the main dispatcher, where the screen reacts to it.
 */
package app.profile.personalinfo

import com.google.gson.JsonObject
import api.sync.UserRequests
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun profileLoadCoroutine(activity: PersonalInformationActivity, jsonParser: JsonObject) {
    val resultHolder = UserRequests.sendRequest(activity.applicationContext, jsonParser)
    withContext(Dispatchers.Main) {
        profileSaveCoroutine(resultHolder, activity)
    }
}
