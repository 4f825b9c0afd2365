/*
 * Each suspend function builds an API service from ApiFactory, sends one request and passes the
 * response to the shared API call manager's processResponse. The returned ApiResult's data is set
 * only when hasError is false, so callers must check hasError first. On success, loadImageUrl
 * stores the "image" string, loadPersonalInformation stores an EditCapabilities built from the
 * response data, and the other functions store true. loginUser also fills the user singleton and
 * then copies the user's id, name and email into shared preferences and Smartlook.
 */
package api.sync

import app.badges.getApiCallManager
import android.content.Context
import app.badges.ApiResult
import app.helpers.Helpers
import app.util.StringManagerProvider
import api.ApiFactory
import com.google.gson.JsonObject
import com.cyvazo.android.core.api.Smartlook
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.register.professionalRegisterFlow.ProfessionalRegisterFlowActivity
import es.zalvivo.webel.domain.professionals.preferences.minimumPrice.MinimumPriceActivity
import es.zalvivo.webel.domain.professionals.preferences.preferencesFragmentController.PreferencesFragmentControllerActivity
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import es.zalvivo.webel.models.internal.EditCapabilities
import es.zalvivo.webel.notifications.notification.WebelNotificationService
import tracking.AnalyticsTracker

/**
 * Sends the payload through updateProfessionalImage. On success, data holds the "image" field as a
 * string, or an empty string when getJsonElement returns null.
 */
suspend fun loadImageUrl(
    activity: BaseActivity<*>,
    payload: JsonObject,
    showError: Boolean,
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    // The default API version 1 is passed explicitly here.
    val api = ApiFactory.apiService(
        activity,
        1,
    )

    val response = api.updateProfessionalImage(payload)

    // showError is passed to processResponse unchanged.
    val result = apiCallManager.processResponse(response, showError)

    if (!result.hasError) {
        result.data = Helpers.getJsonElement(result.response, "image")?.asString ?: ""
    }

    return result
}

/**
 * Wraps part into a one-field payload, for example part 3 gives {"part":3}, and sends it through
 * updateProfessionalHandbook.
 */
suspend fun fetchPart(
    context: Context,
    part: Int,
): ApiResult {
    val payload = JsonObject().apply {
        addProperty("part", part)
    }
    val apiCallManager = StringManagerProvider.getApiCallManager()

    // Called without the version argument that loadImageUrl and loginUser pass.
    val api = ApiFactory.apiService(context)

    val response = api.updateProfessionalHandbook(payload)

    // false is passed to processResponse, so this call never forwards a caller's showError choice.
    val result = apiCallManager.processResponse(response, false)

    if (!result.hasError) {
        result.data = true
    }

    return result
}

/**
 * Sends userObject through registerProfessional; error display is fixed to false.
 */
suspend fun loginUser(
    activity: ProfessionalRegisterFlowActivity,
    userObject: JsonObject,
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api = ApiFactory.apiService(
        activity,
        1,
    )

    val response = api.registerProfessional(userObject)

    val result = apiCallManager.processResponse(response, false)

    // Analytics is enabled only after a successful call. hydrateUser must run before the steps
    // below, because they read the id, name and email back from UserSingleton.getUser().
    if (!result.hasError) {
        AnalyticsTracker.getInstance().setEnabled(true)

        // asJsonObject throws if the response data is not a JSON object.
        UserSingleton.getUser().hydrateUser(
            result.response.data.asJsonObject,
            activity,
        )

        // The id goes into the private "userPreferences" file under "userId"; apply() writes it in
        // the background.
        activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit()
            .putString("userId", UserSingleton.getUser().id).apply()

        Smartlook.instance.user.identifier = UserSingleton.getUser().id
        Smartlook.instance.user.name = UserSingleton.getUser().name.unformattedName
        Smartlook.instance.user.email = UserSingleton.getUser().email

        result.data = true
    }

    return result
}

suspend fun loadPersonalInformation(
    activity: PersonalInformationActivity,
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()

    val api = ApiFactory.apiService(activity)

    val response = api.getProfessionalPermissionEdition()

    val result = apiCallManager.processResponse(response, false)

    // data becomes an EditCapabilities filled from the response data object.
    if (!result.hasError) {
        result.data =
            EditCapabilities().hydrateEditCapabilities(result.response.data.asJsonObject)
    }

    return result
}

/**
 * Sends the payload through updateProfessionalWorkAreas; success data is only true.
 */
suspend fun updatePreferences(
    activity: PreferencesFragmentControllerActivity,
    payload: JsonObject,
    showError: Boolean,
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api = ApiFactory.apiService(activity)

    val response = api.updateProfessionalWorkAreas(payload)

    val result = apiCallManager.processResponse(response, showError)

    if (!result.hasError) {
        result.data = true
    }

    return result
}

/**
 * Despite its name, this sends the payload through updateProfessionalSchedule and reads nothing
 * back; success data is only true.
 */
suspend fun fetchPreferences(
    activity: PreferencesFragmentControllerActivity,
    payload: JsonObject,
    showError: Boolean,
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()

    val api = ApiFactory.apiService(activity)

    val response = api.updateProfessionalSchedule(payload)

    val result = apiCallManager.processResponse(response, showError)

    if (!result.hasError) {
        result.data = true
    }

    return result
}

/**
 * Sends the payload through updateProfessionalMinPrice; success data is only true.
 */
suspend fun loadMinimumPrice(
    activity: MinimumPriceActivity,
    payload: JsonObject,
    showError: Boolean,
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    val api = ApiFactory.apiService(activity)

    val response = api.updateProfessionalMinPrice(payload)

    val result = apiCallManager.processResponse(response, showError)

    if (!result.hasError) {
        result.data = true
    }

    return result
}
