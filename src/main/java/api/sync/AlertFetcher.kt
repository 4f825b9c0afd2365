/*
 * Fetches one page of alerts. It builds query parameters from the stored register source and an
 * optional page token, then sends them through the client's getAlerts call.
 * ApiCallManager.processResponse wraps the response and applies the cache-bypass flag. Only when
 * that result has no error is its raw data replaced by hydrated Alert objects.
 */
package api.sync

import android.content.Context
import api.ApiFactory
import com.google.gson.JsonArray
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.messaging.Alert
import app.badges.ApiCallManager
import app.badges.ApiResult

object AlertFetcher {

    suspend fun fetchAlerts(
        context: Context,
        nextPageToken: String?,
        shouldBypassCache: Boolean
    ): ApiResult {
        val params = HashMap<String, String>()
        val prefs = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)

        // If no source is stored, the Client value is used; the stored int is normalised through
        // getRegisterSource before being sent.
        val registerSource = prefs.getInt("userRegisterSource", User.RegisterSource.Client.value)
        params["appMode"] = User.getRegisterSource(registerSource).value.toString()

        // Append optional cursor pagination token if available.
        if (nextPageToken != null) {
            params["nextPageToken"] = nextPageToken
        }

        val apiCallManager = ApiCallManager.getInstance()
        val genericApiClient = ApiFactory.apiService(context, 2, null)

        val result = apiCallManager.processResponse(genericApiClient.getAlerts(params), shouldBypassCache)

        // Alerts are only hydrated when the call succeeded.
        if (!result.hasError) {
            // A response without an "alerts" array yields an empty list rather than null.
            val rawJson = result.response.data.asJsonObject.getAsJsonArray("alerts") ?: JsonArray()
            result.data = Alert.hydrateAlertList(rawJson)
        }

        return result
    }
}
