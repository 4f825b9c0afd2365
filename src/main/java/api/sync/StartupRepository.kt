/*
 * Sends two startup requests through the API service and passes each response to the shared call
 * manager's processResponse. On success, it stores a derived value in the result's data field.
 * fetchPriority reads an integer priority. syncChangeLog replaces the locally cached changelog
 * entries before marking success.
 */
package api.sync

import app.badges.getApiCallManager
import android.content.Context
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.internal.WebelChangeLog
import app.analytics.CacheBoxHolder
import tracking.AnalyticsTracker
import app.util.StringManagerProvider
import app.helpers.Helpers.getJsonElement
import app.badges.ApiResult
import api.ApiFactory
import com.google.gson.JsonArray
import io.objectbox.Box

object StartupRepository {

/**
 * Fetches the priority for the given params.
 * Returns ApiResult: value = priority Int on success.
 */
suspend fun fetchPriority(
    context: Context,
    params: HashMap<String, String>,
    convertString: Boolean
): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    var res: ApiResult
    ApiFactory.apiService(context)
        .getAppVersion(params).let {
            res = apiCallManager.processResponse(it, convertString)
        }

    if (!res.hasError) {
        val priority = getJsonElement(res.response!!, "priority")
        // A null from getJsonElement yields 0, so on success callers always get an Int in data.
        res.data = priority?.asInt ?: 0
    }

    return res
}

suspend fun syncChangeLog(logDay: SplashActivity): ApiResult {
    val apiCallManager = StringManagerProvider.getApiCallManager()
    var res: ApiResult
    // The old value is the version code stored in versionCodePreferences, sent as the string -1
    // when none was saved; system and current are fixed strings.
    ApiFactory.apiService(logDay)
        .getAppUpdated(
            hashMapOf<String, String>(
                "system" to "1",
                "old" to logDay.getSharedPreferences("versionCodePreferences", Context.MODE_PRIVATE)
                    .getInt("version", -1).toString(),
                "current" to "2055010"
            )
        )
        .let { res = apiCallManager.processResponse(it, false) }

    if (!res.hasError){
        CacheBoxHolder.instance.boxStore?.let { boxStore ->
            val changelogsBox: Box<WebelChangeLog> = boxStore.boxFor(WebelChangeLog::class.java)
            // Existing rows are removed first so the box holds only this response's entries; a
            // response without a changelog array leaves the box empty.
            changelogsBox.removeAll()

            changelogsBox.put(
                WebelChangeLog.hydrateWebelChangeLogArrayList(
                    res.response!!.data.asJsonObject.getAsJsonArray("changelog")
                        ?: JsonArray()
                )
            )
        }
        // data is set to true even when boxStore is null and nothing was cached.
        res.data = true
    }

    return res
}
}
