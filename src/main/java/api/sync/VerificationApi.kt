/*
 * Wraps four verification endpoints of the API service. Each passes the raw response to the call
 * manager's processResponse without string conversion. Only when hasError is false does it fill
 * res.data or apply side effects. refreshVerificationStatus updates the in-memory user's
 * verification and clears the needVerificationUpdate preference. fetchVerificationToken returns a
 * token string. The name and document submissions send a caller-supplied token as the token
 * parameter along with a JSON body.
 */
package api.sync

import app.badges.getApiCallManager
import android.content.Context
import app.badges.ApiResult
import app.util.StringManagerProvider
import app.helpers.Helpers.getJsonElement
import api.ApiFactory
import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity

object VerificationApi {

suspend fun refreshVerificationStatus(
    context: Context
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    var res: ApiResult
    ApiFactory.apiService(context)
        .getVerification()
        .let { res = apiCallManager.processResponse(it, false) }

    // Returning early on error leaves both the user's verification and the needVerificationUpdate
    // flag unchanged.
    if (res.hasError) return res

    UserSingleton.user.verification.hydrateVerification(res.response!!.data.asJsonObject)

    // apply writes the preference asynchronously, so this returns without waiting for the disk
    // write.
    context.getSharedPreferences(
        "backToForegroundPreferences",
        Context.MODE_PRIVATE
    ).edit().putBoolean("needVerificationUpdate",false).apply()

    res.data = true

    return res
}

suspend fun submitVerificationName(
    verifyActivity: VerifyActivity,
    activityToken: String,
    firstName: String,
    lastName: String
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    var res: ApiResult
    ApiFactory.apiService(verifyActivity)
        .sendVerification(
            hashMapOf("token" to activityToken),
            JsonObject().apply{
                addProperty("firstName", firstName)
                addProperty("lastName", lastName)
            }
        )
        .let { res = apiCallManager.processResponse(it, false) }
    if (!res.hasError) {
        // On success, data holds the response's data element serialized as a JSON string.
        res.data = res.response!!.data.toString()
    }
    return res
}

suspend fun fetchVerificationToken(
    verifyActivity: VerifyActivity
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    var res: ApiResult
    ApiFactory.apiService(verifyActivity)
        .createVerification()
        .let { res = apiCallManager.processResponse(it, false) }

    if (!res.hasError) {
        val verificationToken = getJsonElement(res.response!!, "verificationToken")
        // A missing verificationToken yields an empty string rather than null.
        res.data = verificationToken?.asString ?: ""
    }
    return res
}

suspend fun uploadVerificationDocument(
    context: Context,
    activityToken: String,
    data: String
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    var res: ApiResult
    ApiFactory.apiService(context)
        .uploadVerificationDocument(
            hashMapOf("token" to activityToken),
            JsonObject().apply{
                // The document travels as a single string property in the JSON body; on success
                // data is only set to true, and nothing is read from the response.
                addProperty("document", data)
            }
        )
        .let { res = apiCallManager.processResponse(it, false) }

    if (!res.hasError) {
        res.data = true
    }

    return res
}
}
