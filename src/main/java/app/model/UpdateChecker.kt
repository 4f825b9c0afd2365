/*
 * Holds the shared in-app update client and decides how strongly to prompt for a newer store
 * version. getUpdateType first reads the last saved update info from needUpdatePreferences into a
 * TaskItem. It returns null without a server call when the same store version was checked under 24
 * hours ago and was not urgent. Otherwise it sends the current and store version numbers to
 * StartupRepository.fetchPriority and maps the returned code to a Priority. appUpdateManager is
 * lateinit and must be assigned before AppUpdateStatusListener reaches its completeUpdate step.
 */
package app.model

import app.analytics.logTag
import android.content.Context
import android.view.View
import app.analytics.AppLogger
import api.sync.StartupRepository
import app.util.AppUtils
import tracking.AnalyticsTracker
import com.google.android.play.core.appupdate.AppUpdateInfo as AppUpdateResult
import com.google.android.play.core.appupdate.AppUpdateManager as InAppUpdateClient

object UpdateChecker {
    lateinit var appUpdateManager: InAppUpdateClient

    /**
     * Whether the store offers a newer version than this build (2055010), with the update info
     * for the flow that may follow; [rootView] is the screen the check started on.
     */
    fun checkAppUpdate(appUpdateInfo: AppUpdateResult, rootView: View?): Pair<Boolean, AppUpdateResult?> =
        Pair(appUpdateInfo.versionCode > 2055010, appUpdateInfo)

    suspend fun getUpdateType(
        appUpdateInfo: AppUpdateResult,
        context: Context,
    ): Priority? {
        val updateVersion = appUpdateInfo.versionCode
        AppLogger.logWarning(AnalyticsTracker.logTag(), "MyVersion: 2055010 - UpdateVersion: $updateVersion")
        var isTypeUpdate: Priority? = null

        val needUpdatePrefs = AppPreferences.getNeedUpdatePreferences(context)
        val updateInfoString = needUpdatePrefs.getString("lastUpdateInfo", "")
        // Only the keys date, typeUpdate and version are read, and any others are ignored.
        val updateInfo = if (updateInfoString != null) {
            val json = parseJsonOrEmpty(updateInfoString)
            TaskItem().apply {
                for ((key, value) in json.entrySet()) {
                    when (key) {
                        "date" -> {
                            date = AppUtils.parseFlexibleDate(value.asString)
                        }
                        "typeUpdate" -> {
                            // typeUpdate is matched against enum names, so "Urgent" gives
                            // Priority.Urgent and an unknown name such as "Foo" falls back to Low.
                            priority = Priority.values().associateBy { it.name }[value.asString] ?: Priority.Low
                        }
                        "version" -> {
                            count = value.asInt
                        }
                    }
                }
            }
        } else null

        // The same store version was already checked less than a day ago and was not urgent
        if (updateInfo != null) {
            val date = updateInfo.date
            // Example: with a stored version equal to the store's, a date 5 hours old and priority
            // Medium, the method returns null. The same entry 30 hours old, or with priority
            // Urgent, goes on to query the server.
            if (date != null && updateInfo.count == updateVersion &&
                AppUtils.hoursSince(date) < 24 && updateInfo.priority != Priority.Urgent
            ) {
                return null
            }
        }

        // The request sends the fixed "system" value "1", this build's number as current and the
        // store's versionCode as store.
        val local = StartupRepository.fetchPriority(
            context,
            hashMapOf(
                "system" to "1",
                "current" to 2055010.toString(),
                "store" to updateVersion.toString()
            ),
            true
        )

        val status = local.data
        if (status != null) {
            // A code of 1 maps to Medium, 2 to Urgent and any other number, such as 0, to Low. A
            // null code leaves the result null.
            isTypeUpdate = when (status) {
                1 -> Priority.Medium
                2 -> Priority.Urgent
                else -> Priority.Low
            }
        }

        // This method only reads lastUpdateInfo, so the 24-hour skip above depends on that entry
        // having been stored beforehand.
        return isTypeUpdate
    }
}
