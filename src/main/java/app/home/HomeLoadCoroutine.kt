/*
 * Sends the profile image payload through ProfileRepository.uploadImage for client users, or
 * through loadImageUrl otherwise. Then, on the main dispatcher, it hands the result and the
 * activity to ProfileImageUpdateCoroutine.
 */
package app.home

import app.webel.util.ProfileRepository
import api.sync.loadImageUrl
import app.model.isClientUser
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeActivity.load(payload: JsonObject) {
    val result = if (isClientUser()) {
        ProfileRepository.uploadImage(this, payload, true)
    } else {
        loadImageUrl(this, payload, true)
    }
    withContext(Dispatchers.Main) {
        ProfileImageUpdateCoroutine(result, this@load)
    }
}
