/*
 * Saves work area preferences and handles the reply on the main thread: success stores the given
 * area list in the user singleton and closes with RESULT_OK; a work-area-not-available error shows
 * a saving error dialog, either directly or after looking the area up by name; any other failure
 * only stops the loading state.
 */
package app.preferences

import android.app.Activity.RESULT_OK
import android.content.Intent
import app.badges.ApiResult
import app.model.ApiErrorCode
import app.util.StringManagerProvider
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.professionals.preferences.preferencesFragmentController.PreferencesFragmentControllerActivity
import es.zalvivo.webel.models.internal.city.WorkArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.updatePreferences

class LoadWorkAreasCoroutine(
    private val activity: PreferencesFragmentControllerActivity,
    private val payload: JsonObject,
    private val workAreas: ArrayList<String>
) {
    suspend fun load() {
        val value: ApiResult = updatePreferences(activity, payload, true)
        withContext(Dispatchers.Main) {

                val result = value.data

                // Success means non-null data; the constructor's workAreas list replaces the
                // user's stored areas, cleared first so no old entry remains.
                if (result != null) {
                    UserSingleton.user.professional.workAreas.clear()
                    UserSingleton.user.professional.workAreas.addAll(workAreas)
                    activity.setLoading(
                        false,
                        (activity.binding.wlbNext as WebelLowerBar).button
                    )
                    activity.setResult(RESULT_OK, Intent())
                    activity.finish()
                } else {
                    if (value.response.errorInfo.internalCode == ApiErrorCode.WorkAreaNotAvailable) {
                        val responseData = value.response.dataToVarArgs()
                        // The second data entry carries the name of the unavailable work area.
                        val areaName = responseData.getOrNull(1) as String?
                        if (areaName == null) {
                            // getOrNull yields null when the data has fewer than two entries, so
                            // the generic hidden-work-area text is shown instead.
                            PreferencesFragmentControllerActivity.showSavingErrorDialog(activity,
                                StringManagerProvider.get()
                                    .getText(R.string.hidden_work_area_saving_dialog_text_with_error)
                            )
                        } else {
                            // The lookup runs in a new coroutine started on the activity, which
                            // later shows the dialog using the resolved area name.
                            activity.launchCoroutine { ResolveWorkAreaCoroutine(activity, areaName).resolve() }
                        }
                    } else {
                        activity.setLoading(
                            false,
                            (activity.binding.wlbNext as WebelLowerBar).button
                        )
                    }
                }
        }
    }
}
